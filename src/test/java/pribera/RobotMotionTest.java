/*
 * Drives robots on a 3 by 6 arena whose only obstacle is cell (1,5) and checks travel, rotation
 * and the ultrasonic sensor. Each test uses a different robot from the shared static array, so
 * their moves do not disturb one another in any order. All robots are set to speed 100 once at
 * setup.
 */
package pribera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RobotMotionTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static RobotMonitor[] robots;

	@BeforeClass
	public static void start() throws Exception {
		// An obstacle in column 1 just below robot 3's start cell (1,4); each test drives its own robot
		File config = folder.newFile("arena.txt");
		Files.write(config.toPath(), Arrays.asList("1, 5, OBSTACLE"));
		robots = new EnvController(config.getPath(), 3, 6).getRobots();
		// 100 is the highest speed setTravelSpeed accepts.
		for (RobotMonitor r : robots) r.setTravelSpeed(100);
	}

	@Test
	public void travelMovesAlongTheHeadingAndStopsAtAnObstacle() {
		RobotMonitor r = robots[0];
		// At heading 0, a forward move raises y, so 525 becomes 625, and the negative distance
		// brings it back.
		r.travel(100);
		assertEquals(525, r.getX());
		assertEquals(625, r.getY());
		r.travel(-100);
		assertEquals(525, r.getY());
		assertFalse(r.isBumperPressed());

		RobotMonitor blocked = robots[3];
		// 200 mm from y 1575 would carry the body into the obstacle cell, so the move stops early
		// and the bumper reads pressed.
		blocked.travel(200);
		assertEquals(525, blocked.getX());
		assertEquals(1645, blocked.getY()); // body edge at 1745, short of the obstacle cell at 1750
		assertTrue(blocked.isBumperPressed());
	}

	@Test
	public void rotateTurnsTheHeadingByTheAngle() {
		RobotMonitor r = robots[1];
		r.rotate(30);
		assertEquals(30, r.getHeading());
		// Rotation adds to the current heading: 30 + (-60) = -30.
		r.rotate(-60);
		assertEquals(-30, r.getHeading());
	}

	@Test
	public void ultrasonicSensorTurnsAndMeasuresTheRange() {
		RobotMonitor r = robots[2];
		assertEquals(430, r.getUSenseRange()); // from y 1225, body edge 100 mm ahead, to the obstacle at 1750

		r.setDirection(-90);
		assertEquals(-90, r.getDirection());
		// Turned to -90, the sensor no longer points at the obstacle below.
		assertEquals(2550, r.getUSenseRange());

		// Directions just past -90 and 90 leave the sensor at its previous -90.
		r.setDirection(-91);
		r.setDirection(91);
		assertEquals(-90, r.getDirection());
	}
}
