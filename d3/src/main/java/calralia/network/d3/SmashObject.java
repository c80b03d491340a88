/*
 * SmashObject is a mutable holder tying an Object3D to its left, right and top face shapes, its
 * paint flags and integer grid positions. It does no computing itself. Other code fills it through
 * setters and reads it back. SmashObjectComparator sorts these objects by rowLocation and then
 * columnLocation.
 */
package calralia.network.d3;

import java.awt.Shape;

public class SmashObject {

    /**
     * Both paint flags start false, so a face is not marked for painting until a setter turns it
     * on.
     */
    private boolean paintLeft = false;
    private boolean paintRight = false;
    /**
     * rowLocation and columnLocation are the keys SmashObjectComparator sorts by; rowIndex and
     * columnIndex below are separate values that the comparator does not use.
     */
    private int rowLocation = 0;
    private int columnLocation = 0;
    private int roomColumnCount = 0;
    private int roomRowCount = 0;
    private Shape leftShape = null;
    private Shape rightShape = null;
    private Shape topShape = null;

    public Shape getLeftShape() {
        return leftShape;
    }

    public void setLeftShape(Shape leftShape) {
        this.leftShape = leftShape;
    }

    public Shape getRightShape() {
        return rightShape;
    }

    public void setRightShape(Shape rightShape) {
        this.rightShape = rightShape;
    }

    public Shape getTopShape() {
        return topShape;
    }

    public void setTopShape(Shape topShape) {
        this.topShape = topShape;
    }

    public int getRoomColumnCount() {
        return roomColumnCount;
    }

    public void setRoomColumnCount(int roomColumnCount) {
        this.roomColumnCount = roomColumnCount;
    }

    public int getRoomRowCount() {
        return roomRowCount;
    }

    public void setRoomRowCount(int roomRowCount) {
        this.roomRowCount = roomRowCount;
    }
    /**
     * These index fields are declared among the methods but behave like the other fields, with a
     * default of 0.
     */
    private int rowIndex = 0;
    private int columnIndex = 0;

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
    /**
     * The room object starts null and is set only through setObject3D.
     */
    private Object3D roomObject = null;

    public Object3D getObject3D() {
        return roomObject;
    }

    public void setObject3D(Object3D roomObject) {
        this.roomObject = roomObject;
    }

    public int getColumnLocation() {
        return columnLocation;
    }

    public void setColumnLocation(int columnLocation) {
        this.columnLocation = columnLocation;
    }

    public boolean isPaintLeft() {
        return paintLeft;
    }

    public void setPaintLeft(boolean paintLeft) {
        this.paintLeft = paintLeft;
    }

    public boolean isPaintRight() {
        return paintRight;
    }

    public void setPaintRight(boolean paintRight) {
        this.paintRight = paintRight;
    }

    public int getRowLocation() {
        return rowLocation;
    }

    public void setRowLocation(int rowLocation) {
        this.rowLocation = rowLocation;
    }
}
