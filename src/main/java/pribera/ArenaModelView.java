/*
 * Shows the arena model in a fixed-size Swing window at a quarter of its real scale. The
 * constructor builds and displays the frame; `setRobot` fills up to four robot slots, and `update`
 * repaints and re-packs the frame. Each paint draws four layers in order: the light background,
 * the coloured and obstacle cells, the robots, and then the grid lines, so the lines always end up
 * on top of cells and robots.
 */
package pribera;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ArenaModelView extends JFrame {
	private static final long serialVersionUID = 1L;
	private static final int FRAME_BORDER_WIDTH = 15;
	private static final int ROUND_RECT_CORNER = 20;
	private static final double SCALE_FACTOR = 0.25;
	
	private JPanel mapPanel;
	private ArenaModel model;
	/**
	 * Fixed at four slots, one per robot that `EnvController` creates; ids outside 0–3 throw.
	 */
	private SimulatedRobot[] robots = new SimulatedRobot[4];
	
	public ArenaModelView(ArenaModel model){
		super("Arena Grid Map");
		this.model = model;
		
		buildGUI();
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		pack();
		setVisible(true);
	}
	
	public synchronized void setRobot(SimulatedRobot r, int id){
		robots[id] = r;
	}
	
	/**
	 * Called by every robot thread after each of its ticks (through `EnvController.updateEnv`), so
	 * the map is redrawn as robots move.
	 */
	public void update(){
		mapPanel.repaint();
		mapPanel.validate();
		mapPanel.revalidate();
		validate();
		revalidate();
		pack();
	}
	private void buildGUI(){
		mapPanel = new JPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize(){
				// The panel size comes from the unrounded scaled cell size, e.g. 8 x 6 cells of
				// 350 give 8*350*0.25 + 30 = 730 by 6*350*0.25 + 30 = 555.
				return new Dimension(
						(int)(model.getArenaWidthInCells()*model.getCellWidth()*SCALE_FACTOR) + 2*FRAME_BORDER_WIDTH, 
						(int)(model.getArenaHeightInCells()*model.getCellHeight()*SCALE_FACTOR) + 2*FRAME_BORDER_WIDTH);
			}
			
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				
				// Truncated to whole pixels: 350 * 0.25 = 87.5 becomes 87.
				int cellWidth = (int)(model.getCellWidth()*SCALE_FACTOR);
				int cellHeight = (int)(model.getCellHeight()*SCALE_FACTOR);
				int widthInCells = model.getArenaWidthInCells();
				int heightInCells = model.getArenaHeightInCells();
				
				int totalWidth = widthInCells * cellWidth;
				int totalHeight = heightInCells * cellHeight;
				
								
				g.setColor(new Color(240,240,240));
				g.fillRect(0, 0, totalWidth + 2*FRAME_BORDER_WIDTH, totalHeight + 2*FRAME_BORDER_WIDTH);
				
				int x = FRAME_BORDER_WIDTH;
				int y = FRAME_BORDER_WIDTH;

				for (int i = 0; i < heightInCells; i++){
					x = FRAME_BORDER_WIDTH;
					for (int j = 0; j < widthInCells; j++){
						// Row `i` is the y index and column `j` is the x index, matching
						// `getOccupancy(x, y)`. EMPTY and any other type are left as background.
						switch(model.getOccupancy(j, i)){
						case RED: g.setColor(Color.RED); g.fillRoundRect(x, y, cellWidth, cellHeight, ROUND_RECT_CORNER, ROUND_RECT_CORNER);
							break;
						case GREEN: g.setColor(Color.GREEN);g.fillRoundRect(x, y, cellWidth, cellHeight, ROUND_RECT_CORNER, ROUND_RECT_CORNER);
							break;
						case BLUE: g.setColor(Color.BLUE);g.fillRoundRect(x, y, cellWidth, cellHeight, ROUND_RECT_CORNER, ROUND_RECT_CORNER);
							break;
						case OBSTACLE: g.setColor(new Color(120,120,120));g.fillRect(x, y, cellWidth, cellHeight);
							break;
						default:
					}
						x += cellWidth;
					}
					y += cellHeight;
				}
				
				for(SimulatedRobot r : robots){
					// Robots are registered one at a time; skip slots not yet filled
					if(r == null) continue;
					// Robot coordinates are in model units, so they are scaled by the same factor
					// and offset by the border, e.g. x 525 draws at 15 + 131 = 146.
					int currentX = FRAME_BORDER_WIDTH + (int)(SCALE_FACTOR*r.getX());
					int currentY = FRAME_BORDER_WIDTH + (int)(SCALE_FACTOR*r.getY());
					int robotBodySize = (int)(r.getRobotBodySize()*SCALE_FACTOR);
					double heading = r.getHeadingInRadians();
					// The sensor points at its own angle added to the robot heading, the same sum
					// `getUSenseRange` casts its ray along.
					double directionInRadians = Math.toRadians((r.getDirection() + r.getHeading()));
					
					g.setColor(new Color(60,60,60));
					g.fillOval(
							currentX - robotBodySize, 
							currentY - robotBodySize, 
							2*robotBodySize, 
							2*robotBodySize);
					
					// Sine gives the x part and cosine the y part, so heading 0 points toward
					// increasing y, which is down the screen.
					int x1 = currentX + (int)(robotBodySize * Math.sin(heading));
					int y1 = currentY + (int)(robotBodySize * Math.cos(heading));
					
					g.setColor(Color.WHITE);
					g.drawLine(currentX, currentY, x1, y1);
					
					int sensorBodySize = (int)(r.getSensorBodySize()*SCALE_FACTOR);
					
					// The sensor dot is centred inside the body rim: with body radius 25 and
					// sensor radius 5 after scaling, its centre sits 20 pixels out along the
					// sensor direction.
					g.fillOval(
							currentX + (int)((robotBodySize - sensorBodySize) * Math.sin(directionInRadians)) - sensorBodySize, 
							currentY + (int)((robotBodySize - sensorBodySize) * Math.cos(directionInRadians)) - sensorBodySize, 
							2*sensorBodySize, 2*sensorBodySize);
				}
					
				g.setColor(new Color(180,180,255));

				x = FRAME_BORDER_WIDTH;
				// Uses `<=` so that `n` cells get `n + 1` lines, closing the outer edge.
				for(int i = 0; i <= widthInCells; i++){
					g.drawLine(x, FRAME_BORDER_WIDTH, x, FRAME_BORDER_WIDTH + totalHeight);
					x += cellWidth;
				}
				
				y = FRAME_BORDER_WIDTH;
				for(int i = 0; i <= heightInCells; i++) {
					g.drawLine(FRAME_BORDER_WIDTH, y, FRAME_BORDER_WIDTH + totalWidth, y);
					y += cellHeight;
				}
			}
		};
		
		add(mapPanel);
	}
}
