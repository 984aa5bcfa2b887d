package pribera;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class ArenaModel {
	/**
	 * This class models the environment and maintains the occupancy grid and other
	 * relevant information about the arena.  To use this class import it into your
	 * project and create the arena model:
	 * import pribera.ArenaModel;
	 *	...
	 * ArenaModel model = new ArenaModel(<configuration file>, <width in cells>, <height in cells>);
	 * 
	 * The model will be immediately populated and can be interogated as follows:
	 *   1) Using model.getOccupancy(x,y) where x,y are the column and row of a cell in the grid.
	 *   2) model.toString() will print the configuration to a string and this can be printed to the console.
	 * 
	 */
	private String configFileName;
	/**
	 * Grid size in cells. The constructor builds heightInCells rows of widthInCells cells.
	 */
	private int arenaWidthInCells;
	private int arenaHeightInCells;
	
	/**
	 * Cell size in the units used for robot positions and travel distances. The view scales it by
	 * 0.25, so a cell is drawn 87 pixels wide.
	 */
	private static int CELLWIDTH = 350;
	private static int CELLHEIGHT = 350;
	
	/**
	 * Indexed as grid.get(y).get(x). The outer list holds rows, so y selects the row and x the
	 * column.
	 */
	private ArrayList<ArrayList<MyGridCell>> grid;
	
	public int getArenaWidthInCells() {
		return arenaWidthInCells;
	}

	public int getArenaHeightInCells() {
		return arenaHeightInCells;
	}
	
	public int getCellHeight() {
		return CELLHEIGHT;
	}
	
	public int getCellWidth() {
		return CELLWIDTH;
	}
	
	public ArenaModel(String configFileName, int widthInCells, int heightInCells){
		arenaWidthInCells = widthInCells;
		arenaHeightInCells = heightInCells;
		this.configFileName = configFileName;
		
		grid = new ArrayList<ArrayList<MyGridCell>>();
		for (int i = 0; i < heightInCells; i++){
			ArrayList<MyGridCell> row = new ArrayList<MyGridCell>();
			for(int j = 0; j < widthInCells; j++){
				// getEmptyCell returns a new cell on each call. Cells must not be shared, because
				// setOccupancy changes them in place.
				row.add(MyGridCell.getEmptyCell());
			}
			grid.add(row);
		}	
		
		// The config is read after the grid is filled, so every in-range entry has a cell to set.
		// Entries outside the grid are reported and skipped.
		readConfig( );		
	}
	/**
	 * Returns false for coordinates outside the grid or for a cell already set, so a later config
	 * line for the same cell never overrides an earlier one.
	 */
	private Boolean setOccupancy(int x, int y, OccupancyType oType){	
		// Configure occupancy (obstacles, coloured cells); only empty cells can be set
		Boolean b = false;
		if(y >= 0 && y < grid.size()){
			ArrayList<MyGridCell> row = grid.get(y);
			if(x >= 0 && x < row.size()){
				MyGridCell cell = row.get(x);
				if(cell.isEmpty()){
					cell.setCellType(oType);
					b = true;
				}
			}
		}
		
		return b;
	}
	public OccupancyType getOccupancy(int x, int y){  
		/**
		 * Return enum value to indicate the state of a particular cell.
		 */	
		if (y >= 0 && y < grid.size()){
			ArrayList<MyGridCell> row = grid.get(y);
			if(x >= 0 && x < row.size()){
				return row.get(x).getCellType();
			}
		}

		// Coordinates outside the grid read as UNKNOWN instead of throwing.
		return OccupancyType.UNKNOWN;
	}
	
	private void parseConfigLine(String configLine){
		Scanner scan = new Scanner(configLine);
		// Fields are separated by commas, with optional whitespace around each comma.
		scan.useDelimiter("\\s*,\\s*");
		/*
		 *  Expected format:
		 *    xPosition, yPosition, occupancy
		 *    
		 *  E.g. 1,1,OBSTACLE
		 * 
		 */
		try {
			int x = scan.nextInt();
			int y = scan.nextInt();
			String oT = scan.next();

			OccupancyType oType = OccupancyType.EMPTY;
			// Names must match exactly, including case. Any other name leaves the type EMPTY, and
			// the line is ignored without a message.
			if(oT.equals("OBSTACLE")) oType = OccupancyType.OBSTACLE;
			else if (oT.equals("BLUE")) oType = OccupancyType.BLUE;
			else if (oT.equals("GREEN")) oType = OccupancyType.GREEN;
			else if (oT.equals("RED")) oType = OccupancyType.RED;

			if(!oType.equals(OccupancyType.EMPTY) && !setOccupancy(x, y, oType)){
				System.err.println("Error in parseConfigLine setting (" + x + "," + y + ")");
			}
		}catch (NoSuchElementException e){
			// Lines with missing fields or a non-integer coordinate are skipped.
			// InputMismatchException is a NoSuchElementException, so it is caught here as well.
			;
		}
		
		scan.close();
	}
	
	private Boolean readConfig( ){
		Scanner scan;
		File configFile = new File(this.configFileName);
		
		try {
			scan = new Scanner(configFile);
			
		while(scan.hasNextLine()){
			parseConfigLine(scan.nextLine());
		}
			
			scan.close();
		} catch (FileNotFoundException e) {
			// If the file is missing, the grid stays all empty and the method still returns true.
			e.printStackTrace();
		}
		System.out.println();
		
		return true;
	}
	@Override
	public String toString(){
		/**
		 *  Used to report the current model to the console (for debugging)
		 */
		String s = "Arena: " + getArenaWidthInCells() + " x " + getArenaHeightInCells() + "\n";
		Iterator<ArrayList<MyGridCell>> rowIt = grid.iterator();
		
		while(rowIt.hasNext()){
			Iterator<MyGridCell> cellIt = rowIt.next().iterator();
			
			while(cellIt.hasNext()){s += cellIt.next().toString();}
			
			s += "\n";
		}
		
		return s;
	}
}
