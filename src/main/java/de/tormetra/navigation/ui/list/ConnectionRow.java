/*
 * Describes one row of the connection list: its kind, the object it shows and the flags the
 * adapter sets for binding.
 */
package de.tormetra.navigation.ui.list;

public class ConnectionRow {

    final ConnectionListAdapter owner;

    /**
     * Row kind: 0 journey header, 1 footer, 2 walk details row, 3 passed-stop row, 4 walk header.
     */
    int type;

    Object data;
    /**
     * The row's absolute list position, set by the adapter.
     */
    int direction;
    /**
     * 1 when the row's section is the route's last, else 0.
     */
    int endFlag;
    /**
     * For passed-stop rows: 0 first stop, 1 last stop, 2 in between.
     */
    int position;
    int rowIndex;

    private boolean init;

    public int getType() { return type; }

    public Object getData() {return data;}

    public void setData(Object data) {this.data = data;}

    public int getDirection() {
        return direction;}

    public void setDirection(int d) {this.direction = d;}

    public int getPosition() {return position;}

    public void setPosition(int position) {this.position = position;}

    public int getEndFlag() {return endFlag;}

    public void setEndFlag(int endFlag) {this.endFlag = endFlag;}

    public ConnectionRow(ConnectionListAdapter owner, int type) {
        this.owner = owner;
        init = false;
        this.type = type; }

    public boolean isJourneyHeader() {return type == 0;}

    public boolean isFooter() {return type == 1;}

    public boolean isConnectionRow() {return type == 2;}

    public boolean isWalkRow() { return type == 4; }

    public boolean isJourneyRow() {return type == 3;}

    public int getRowIndex() {return rowIndex;}
    public void setRowIndex(int rowIndex) {this.rowIndex = rowIndex;}
}
