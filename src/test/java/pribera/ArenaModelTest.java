/*
 * Checks that ArenaModel reads a text file of "x, y, TYPE" lines into a grid of the given width
 * and height. Cells the file does not name stay EMPTY, and coordinates outside the grid report
 * UNKNOWN. Lines that fall outside the grid, name a cell a second time or lack a type leave the
 * grid unchanged. Both tests build their model through readArena, which writes a fresh file in the
 * per-test TemporaryFolder.
 */
package pribera;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArenaModelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ArenaModel readArena() throws Exception {
		// Valid cells first, then a line outside the grid, a second line for a set cell and a line without a type
		File config = folder.newFile("arena.txt");
		Files.write(config.toPath(), Arrays.asList(
				"0, 0, OBSTACLE", "1, 0, RED", "0, 1, GREEN", "1, 1, BLUE",
				"3, 0, RED", "0, 0, BLUE", "2, 1"));
		// Three columns by two rows, so x runs 0 to 2 and y runs 0 to 1, which puts "3, 0" just
		// past the last column.
		return new ArenaModel(config.getPath(), 3, 2);
	}

	@Test
	public void cellsLandWhereTheFilePutsThemAndBadLinesChangeNothing() throws Exception {
		ArenaModel model = readArena();

		// The later "0, 0, BLUE" line did not replace the first value for this cell.
		assertEquals(OccupancyType.OBSTACLE, model.getOccupancy(0, 0));
		assertEquals(OccupancyType.RED, model.getOccupancy(1, 0));
		assertEquals(OccupancyType.GREEN, model.getOccupancy(0, 1));
		assertEquals(OccupancyType.BLUE, model.getOccupancy(1, 1));
		assertEquals(OccupancyType.EMPTY, model.getOccupancy(2, 0));
		assertEquals(OccupancyType.EMPTY, model.getOccupancy(2, 1));
		assertEquals(OccupancyType.UNKNOWN, model.getOccupancy(3, 0));
		// Row 2 is one past the last row, and -1 is below the first column.
		assertEquals(OccupancyType.UNKNOWN, model.getOccupancy(0, 2));
		assertEquals(OccupancyType.UNKNOWN, model.getOccupancy(-1, 0));
	}

	@Test
	public void toStringDrawsTheGrid() throws Exception {
		// Each row is one line with a symbol and a space per cell, so row 0 is (0,0) '#', (1,0)
		// 'r' and the unset (2,0) '_'.
		assertEquals("Arena: 3 x 2\n# r _ \ng b _ \n", readArena().toString());
	}
}
