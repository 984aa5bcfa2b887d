/*
 * Simulates one robot as a thread that advances its state every 100 ms. `travel` and `rotate` only
 * add to pending amounts, and each tick of `run` uses up a bounded step of each, moves the range
 * sensor toward its target angle, and then triggers a redraw. Movement checks obstacle cells
 * around the body and stays put on contact. The colour and range sensors read the shared
 * `ArenaModel`. Distances share the units of the model's cell size.
 */
package pribera;

import java.awt.Color;

public class SimulatedRobot extends Thread{
	private ArenaModel model;
	private EnvController controller;
	
	private int travelSpeed;
	/**
	 * Distance moved per 100 ms tick: one tenth of the per-second speed.
	 */
	private double travelSpeedPerUpdate;
	private double rotationSpeedPerUpdate;
	private int currentDistanceToDestination;
	private int currentAngleToNewHeading;
	private double headingInRadians;
	private int xLocation;
	private int yLocation;
	private int heading;
	private Boolean bumperPressed;
	private int sensorDirection;
	private int currentSensorAngle;
	
	private static final int LEFT_SENSORANGLE = -90;
	private static final int RIGHT_SENSORANGLE = 90;
	private static final int LOWER_TRAVELSPEED = 10;
	private static final int UPPER_TRAVELSPEED = 100;
	private static final int RADIUS_ROBOTBODY = 100; // 20cm diameter
	private static final int RADIUS_SENSORBODY = 20; // 4 cm diameter
	private static final int UPDATE_DELAY = 100; // Updates occur every 100 milliseconds.
	private static final int ROTATION_SPEED = 50; // Degrees per second
	private static final int US_SENSOR_MAX_RANGE = 2550;
	
	public SimulatedRobot(EnvController controller, ArenaModel m, int initCellX, int initCellY){			
		model = m;
		this.controller = controller;
		// With a 350-wide cell, initial cell 3 gives x = 3*350/2 = 525, which lies inside cell 1
		// (525/350).
		xLocation = (initCellX*model.getCellWidth()) / 2;
		yLocation = (initCellY*model.getCellHeight()) / 2;
		setHeading(0);
		sensorDirection = 0;
		currentSensorAngle = 0;
		setTravelSpeed(LOWER_TRAVELSPEED);
		// 50 degrees per second times 0.1 gives 5 degrees per tick.
		rotationSpeedPerUpdate = ROTATION_SPEED * 0.1;
		bumperPressed = false;
	}

	public synchronized int getRobotBodySize(){
		return RADIUS_ROBOTBODY;
	}
	
	public synchronized int getSensorBodySize(){
		return RADIUS_SENSORBODY;
	}
	
	public synchronized int getHeading(){
		return heading;
	}
	
	public synchronized double getHeadingInRadians(){
		return headingInRadians;
	}
	
	private synchronized void setHeading(int h){
		heading = h;
		headingInRadians = Math.toRadians(heading);
	}
	
	public synchronized int getX(){
		return xLocation;
	}
	
	public synchronized int getY(){
		return yLocation;
	}
	
	public synchronized void setPose(int x, int y, int h){
		xLocation = x;
		yLocation = y;
		setHeading(h);
	}
	
	public synchronized Boolean setTravelSpeed(int speed){

		if(speed < LOWER_TRAVELSPEED || speed > UPPER_TRAVELSPEED){
			System.err.println("Invalid Travel Speed - setTravelSpeed(" + speed + ")");
			return false;
		} else {
			travelSpeed = speed;
			travelSpeedPerUpdate = travelSpeed * 0.1;
			return true;
		}
	}
	
	public synchronized int getTravelSpeed(){
		return travelSpeed; 
	}
	
	/**
	 * Adds to any distance still pending, so calls stack up; a negative value drives backwards.
	 * `run` counts it down to zero, and `isAtDestination` reports that.
	 */
	public synchronized void travel(int distance){
		currentDistanceToDestination += distance;
	}
	
	public synchronized Boolean isAtDestination(){
		return currentDistanceToDestination == 0;
	}
	
	public synchronized void rotate(int turnDelta){
		currentAngleToNewHeading += turnDelta;
	}
	
	public synchronized Boolean isAtRotation(){
		return currentAngleToNewHeading == 0;
	}
	
	public synchronized Boolean isBumperPressed(){
		return bumperPressed;
	}
	
	/**
	 * Reads the cell under the body centre by integer division; positions outside the grid give
	 * UNKNOWN and so WHITE.
	 */
	public synchronized Color getCSenseColor(){
		int x = getX() / model.getCellWidth();
		int y = getY() / model.getCellHeight();
		
		switch(model.getOccupancy(x,y)){
			case RED: return Color.RED;
			case GREEN: return Color.GREEN;
			case BLUE: return Color.BLUE;
			default: return Color.WHITE;
		}
	}
	
	/**
	 * Only sets the target angle; `run` turns `currentSensorAngle` toward it over several ticks,
	 * so `getDirection` lags until it arrives.
	 */
	public synchronized Boolean setDirection(int direction){
		if(direction < LEFT_SENSORANGLE || direction > RIGHT_SENSORANGLE){
			System.err.println("Invalid Sensor Angle - setDirection(" + direction + ")");
			return false;
		} else {
			sensorDirection = direction;
	
			return true;
		}
	}

	public synchronized int getDirection(){
		return currentSensorAngle;
	}
	
	/**
	 * Steps a probe outward 10 units at a time and returns the first distance whose collision
	 * check hits an obstacle, or 2550 if none does. Because `isColliding` pads the probe by the
	 * body radius, the reading is measured to the body edge rather than the centre.
	 */
	public synchronized int getUSenseRange(){
		int r = 0;
		
		double directionInRadians = Math.toRadians((getDirection() + getHeading()));
		int dx = 0;
		int dy = 0;
		while(r < US_SENSOR_MAX_RANGE){
			dx = (int)Math.round((Math.sin(directionInRadians) * r));
			dy = (int)Math.round((Math.cos(directionInRadians) * r));
			if(isColliding(xLocation, yLocation, dx, dy)){
				break;
			}
			r+=10;
		}
		
		return r;
	}
	
	private Boolean isColliding(int x, int y, int dx, int dy){
		/*
		 * Checks the cells beside, diagonal to and in front of the robot body
		 * in the direction of movement for obstacles.
		 */
		Boolean b = false;
		int w = model.getCellWidth();
		int h = model.getCellHeight();
		
		int newX;
		int newY;
		
		// Pushes the probe point one body radius further out on each axis, in the direction of the
		// offset's sign; a zero offset counts as positive, e.g. x 525, dx 0 gives newX 625.
		if(dx >= 0){
			newX = x + dx + RADIUS_ROBOTBODY;
			if(dy >= 0) newY = y + dy + RADIUS_ROBOTBODY;
			else newY =  y + dy - RADIUS_ROBOTBODY;
		}else{
			newX = x + dx - RADIUS_ROBOTBODY;
			if(dy >= 0) newY = y + dy + RADIUS_ROBOTBODY;
			else newY =  y + dy - RADIUS_ROBOTBODY;
		}
		
		// Tests the side cell in the current row, the diagonal cell, and the cell ahead or behind
		// in the current column. Cells off the grid read UNKNOWN and never count as obstacles.
		if(model.getOccupancy(newX / w, y / h).equals(OccupancyType.OBSTACLE)) b = true;
		else if(model.getOccupancy(newX / w, newY / h).equals(OccupancyType.OBSTACLE)) b = true;
		else if(model.getOccupancy(x / w, newY / h).equals(OccupancyType.OBSTACLE)) b = true;
	
		return b;
	}
	
	@Override
	public void run(){
		while(true){
			int rotIncr = 0;
			int trIncr = 0;
			// Rounded to whole units, e.g. speed 15 gives 1.5 per tick, which becomes 2.
			int travelDeltaI = (int)Math.round(travelSpeedPerUpdate); 
			int turnDeltaI = (int)Math.round(rotationSpeedPerUpdate);
			
			if(currentDistanceToDestination != 0){
				if (currentDistanceToDestination < 0) travelDeltaI = -travelDeltaI;
				
				// The final partial step takes just the remainder, e.g. 3 left with steps of 5
				// moves 3 and clears the target.
				if (Math.abs(currentDistanceToDestination) < Math.abs(travelDeltaI)){
					trIncr = currentDistanceToDestination;
					currentDistanceToDestination = 0;
				}
				else{
					trIncr = travelDeltaI;
					currentDistanceToDestination -= travelDeltaI;
				}
			
				int dx = (int)Math.round((Math.sin(headingInRadians)*trIncr));
				int dy = (int)Math.round((Math.cos(headingInRadians)*trIncr));

				// On contact the position stays put, but the pending distance has already been
				// reduced, so `travel` still counts down and completes.
				bumperPressed = isColliding(xLocation,yLocation,dx,dy);
				
				if(!bumperPressed){
					xLocation += dx;
					yLocation += dy;	
				}
			}
			
			if(currentAngleToNewHeading != 0){
				if(currentAngleToNewHeading < turnDeltaI) {turnDeltaI = -turnDeltaI;}
				
				if(Math.abs(currentAngleToNewHeading) < Math.abs(turnDeltaI)){
					rotIncr = currentAngleToNewHeading;
					currentAngleToNewHeading = 0;
				}
				else{
					rotIncr = turnDeltaI;
					currentAngleToNewHeading -= turnDeltaI;
				}

				setHeading((getHeading() + rotIncr));
			}
			
			// Moves the sensor by the tick's turn step toward its target and snaps to it once the
			// gap is no larger than that step.
			if(currentSensorAngle != sensorDirection){
				if(sensorDirection > currentSensorAngle){
					if(sensorDirection - currentSensorAngle > turnDeltaI){
						currentSensorAngle += turnDeltaI;
					}else{
						currentSensorAngle = sensorDirection;
					}
				}
				else{
					if(currentSensorAngle - sensorDirection > turnDeltaI){
						currentSensorAngle -= turnDeltaI;
					}else{
						currentSensorAngle = sensorDirection;
					}
				}
			}
			
			/*
			 * Wait for one update period (UPDATE_DELAY) before refreshing the view
			 */
			try{
				sleep(UPDATE_DELAY);
			}catch(Exception e){;}
			
			// Each robot requests its own redraw, so with four robots the view is refreshed about
			// four times per 100 ms.
			controller.updateEnv();
		}
	}
}
