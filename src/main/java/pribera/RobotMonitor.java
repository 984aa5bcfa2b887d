package pribera;

import java.awt.Color;

/*
 * This class is intended to be used by the student to check that the simulated robot
 * behaves as expected.  The student should create an instance of the RobotMonitor after
 * they have created their robot:
 *     ...
 *     SimulatedRobot r = new SimulatedRobot(controller, model, (initialXPosition), (initialYPosition));
 *     RobotMonitor rM = new RobotMonitor(r, 1000);
 *     
 *     ...
 *     rM.setTravelSpeed( (new speed) );
 *     rM.monitorRobotStatus(true);
 *     rM.start();
 *     rM.travel((distance to travel));
 *      ...
 */
public class RobotMonitor extends Thread {
	
	private int delay;
	public SimulatedRobot robot;
	private boolean verbose;
	
	/**
	 * @param r The simulated robot
	 * @param delay The delay between each update in milliseconds
	 */
	public RobotMonitor(SimulatedRobot r, int delay){
		// A daemon, so this endless thread does not keep the JVM alive.
		setDaemon(true);
		this.delay = delay;
		this.robot = r;
		verbose = false;
	}
	
	/**
	 * Sets the speed the simulated robot moves
	 * @param speed The new speed
	 * @return True if speed is within limits otherwise false
	 */
	public synchronized Boolean setTravelSpeed(int speed){
		return robot.setTravelSpeed(speed);
	}
	
	/**
	 * Instructs the simulated robot to travel some distance in mm
	 * @param distance
	 */
	public synchronized void travel(int distance){
		// Blocks until the remaining distance is zero, checking every delay ms, so completion is
		// noticed up to one delay late. This monitor's lock is held while sleeping, so its other
		// synchronized calls wait. A bumped step still counts down, so this returns after a
		// collision too.
		robot.travel(distance);
		
		while(!robot.isAtDestination()){
			try{
				sleep(delay);
			} catch (Exception e){;}
		}
	}
	
	/**
	 * Instructs the robot to rotate by some angle in degrees
	 * @param angle
	 */
	public synchronized void rotate(int angle){
		// Blocks in the same way until the pending rotation reaches zero.
		robot.rotate(angle);
		
		while(!robot.isAtRotation()){
			try{
				sleep(delay);
			}catch(Exception e){;}
		}
	}
	
	/*
	 * The following methods provide straight-thru getters
	 * of robot properties.
	 */
	public synchronized int getX(){
		return robot.getX();
	}
	
	public synchronized int getY(){
		return robot.getY();
	}
	
	public synchronized int getHeading(){
		return robot.getHeading();
	}
	
	public synchronized Boolean isBumperPressed(){
		return robot.isBumperPressed();
	}
	
	public synchronized Color getCSenseColor(){
		return robot.getCSenseColor();
	}
	
	public synchronized int getUSenseRange(){
		return robot.getUSenseRange();
	}
	
	
	public synchronized void setDirection(int direction){
		// An out-of-range direction returns at once. A valid one waits until the sensor has swept
		// to it.
		if(robot.setDirection(direction)){
			while(robot.getDirection() != direction){
				try{
					sleep(delay);
				}catch(Exception e){;}
			}
		}
	}

	public synchronized int getDirection(){
		return robot.getDirection();
	}
	
	public synchronized void monitorRobotStatus(boolean verbose){
		this.verbose = verbose;
	}
	
	@Override
	public void run(){
		while(true){
			if(verbose){
				System.out.println("Pose: (" + robot.getX() + "," + robot.getY() + ") with heading " + robot.getHeading());
				System.out.println("with a current travel speed of " + robot.getTravelSpeed() + "mm per second");
				System.out.println("Bumper is pressed: " + robot.isBumperPressed());
				System.out.println("Colour Sensor: " + robot.getCSenseColor());
				System.out.println("Range Sensor: " + robot.getUSenseRange() + " with direction " + robot.getDirection());
				System.out.println("==================================================================");
			}
			
			// Exceptions from sleep, interrupts included, are swallowed, so the loop ends only
			// with the JVM.
			try{sleep(delay);} catch(Exception e){}
		}
	}
}
