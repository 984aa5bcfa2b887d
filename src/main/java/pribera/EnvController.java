/*
 * Starts the simulation: it builds the arena from a config file, opens the view, and then creates,
 * registers and starts four robots, each with its own monitor thread, all in the fourth column of
 * cells. Robots call `updateEnv` after every tick to redraw the view.
 */
package pribera;

public class EnvController {
private ArenaModel model; // Grid values
private ArenaModelView view;
private SimulatedRobot[] simulatedRobots = new SimulatedRobot[4];
private RobotMonitor[] robotMonitors = new RobotMonitor[4];

/**
 * Starting y cells for the four robots; every robot starts in x cell 3.
 */
private static final int[] positions = {3,5,7,9};

public EnvController(String config, int width, int height){
		
	model = new ArenaModel(config,width,height);
	view = new ArenaModelView(model);
	
	for (int i = 0; i < 4; i++){
		SimulatedRobot r = new SimulatedRobot(this, model, 3, positions[i]);
		RobotMonitor rm = new RobotMonitor(r, 1000); 
		simulatedRobots[i] = r;
		robotMonitors[i] = rm;
		
		view.setRobot(r, i);
		r.start();
		rm.start();
	}
	
	System.out.println(model.toString());
}

public RobotMonitor[] getRobots(){
	return robotMonitors;
}

public void updateEnv(){
	view.update();
}

public static void main(String[] args){
	// Takes a config path, width and height; with any other argument count it falls back to the
	// defaults.
	if(args.length == 3) new EnvController(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	else new EnvController("arena.txt", 8, 6);
}
}
