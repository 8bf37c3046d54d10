/*
 * One point of a stroke. Position and pen width are fractions of the side of the square the stroke
 * was drawn in, so the point can be drawn again at any size; color is the pen's ARGB color.
 */
package com.prirozo.hanzi.PetType;

import java.io.Serializable;

public class ControllerPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    public float x;
    public float y;
    public float width;
    public int   color;

    public ControllerPoint(float x, float y, float width, int color) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.color = color;
    }
}
