/*
 * Builds one EnvController on a 3 by 5 arena for the whole class and checks the robots it returns.
 * The checks cover their start poses, the arena window, the colour sensor, the travel-speed limits
 * and the printed status. The robots array is static and shared, and JUnit fixes no test order, so
 * no test here moves a robot. The speed test leaves only robot 3 changed, and the monitor test
 * reads robot 2.
 */
package pribera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnvControllerTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static RobotMonitor[] robots;

	@BeforeClass
	public static void start() throws Exception {
		// Robots 0 to 2 start on red, green and blue cells; robot 3 on a plain one. None of these tests moves a robot.
		File config = folder.newFile("arena.txt");
		Files.write(config.toPath(), Arrays.asList("1, 1, RED", "1, 2, GREEN", "1, 3, BLUE"));
		robots = new EnvController(config.getPath(), 3, 5).getRobots();
	}

	@Test
	public void robotsStandAtTheirStartAndTheWindowShows() {
		// The values step by 350 from 525, the centres of cells (1,1) to (1,4) at 350 mm per cell,
		// all at heading 0.
		int[] startY = {525, 875, 1225, 1575};
		for (int i = 0; i < 4; i++) {
			assertEquals(525, robots[i].getX());
			assertEquals(startY[i], robots[i].getY());
			assertEquals(0, robots[i].getHeading());
		}

		boolean showing = false;
		// getFrames returns every frame the application created, so this finds a visible window
		// with the arena title wherever it was opened.
		for (Frame f : Frame.getFrames()) {
			if (f.getTitle().equals("Arena Grid Map") && f.isShowing()) showing = true;
		}
		assertTrue(showing);
	}

	@Test
	public void colourSensorReadsTheCellUnderTheRobot() {
		assertEquals(Color.RED, robots[0].getCSenseColor());
		assertEquals(Color.GREEN, robots[1].getCSenseColor());
		assertEquals(Color.BLUE, robots[2].getCSenseColor());
		// Robot 3's cell (1,4) has no type in the file and reads as white.
		assertEquals(Color.WHITE, robots[3].getCSenseColor());
	}

	@Test
	public void travelSpeedIsTakenFrom10To100() {
		RobotMonitor r = robots[3];
		// Both ends, 10 and 100, are accepted. Values just outside return false and keep the
		// previous speed, as the getTravelSpeed checks show.
		assertTrue(r.setTravelSpeed(100));
		assertFalse(r.setTravelSpeed(101));
		assertEquals(100, r.robot.getTravelSpeed());
		assertTrue(r.setTravelSpeed(10));
		assertFalse(r.setTravelSpeed(9));
		assertEquals(10, r.robot.getTravelSpeed());
	}

	@Test
	public void monitorPrintsTheRobotStatus() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on so everything printed reaches the buffer. The 1.5 s sleep gives the
		// monitor time to print while it is on.
		System.setOut(new PrintStream(printed, true));
		try {
			robots[2].monitorRobotStatus(true);
			Thread.sleep(1500);
			robots[2].monitorRobotStatus(false);
		} finally {
			// Restored in finally, so a failure while monitoring does not leave later output
			// captured.
			System.setOut(out);
		}

		String s = printed.toString();
		assertTrue(s, s.contains("Pose: (525,1225) with heading 0"));
		assertTrue(s, s.contains("with a current travel speed of 10mm per second"));
		assertTrue(s, s.contains("Bumper is pressed: false"));
		assertTrue(s, s.contains("Colour Sensor: " + Color.BLUE));
		assertTrue(s, s.contains("Range Sensor: 2550 with direction 0"));
	}
}
