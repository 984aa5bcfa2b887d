/*
 * Holds the occupancy of one grid square and prints it as a one-character symbol plus a space for
 * the arena's text dump. Cells only start out EMPTY when they are made through `getEmptyCell`.
 */
package pribera;

public class MyGridCell {
	private OccupancyType cellType;			
	
	public OccupancyType getCellType() {
		return cellType;
	}

	public void setCellType(OccupancyType oType) {
		cellType = oType;
	}
	
	public static MyGridCell getEmptyCell(){
		MyGridCell c = new MyGridCell();
		c.setEmpty();
		
		return c;	
	}
	
	public void setEmpty(){
		cellType = OccupancyType.EMPTY;	
	}
	
	public Boolean isEmpty(){
		if(cellType == OccupancyType.EMPTY) return true;
		
		return false;
	}
	
	@Override
	public String toString(){
		String s;
		
		switch(cellType){
			case EMPTY:		s = "_"; break;
			case OBSTACLE:	s = "#"; break;
			case ROBOT:		s = "*"; break;
			case RED:		s = "r"; break;
			case GREEN:		s = "g"; break;
			case BLUE:		s = "b"; break;
			// Reached for UNKNOWN, and for null if the type was never set.
			default:		s = "?"; break; // This shouldn't happen
		}
		
		return s + " ";
	}
}
