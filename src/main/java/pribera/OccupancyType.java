package pribera;

/**
 * The config parser sets only OBSTACLE, RED, BLUE and GREEN. UNKNOWN is what lies outside the
 * grid.
 */
public enum OccupancyType { // Type of occupancy
	OBSTACLE, EMPTY, ROBOT, RED, BLUE, GREEN, UNKNOWN
}
