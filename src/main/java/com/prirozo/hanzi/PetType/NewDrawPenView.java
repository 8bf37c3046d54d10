/*
 * Handwriting canvas. A finger's down, moves and up make one stroke of ControllerPoints in the pen's
 * color and width, read from SharedPreferences "mydata" by updatePenStyle; nothing is drawn while
 * "isStopDraw" is true there. Points are kept relative to the largest square centred in the view,
 * so the same strokes show whole and in proportion on the practice canvas and in a preview cell.
 */
package com.prirozo.hanzi.PetType;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class NewDrawPenView extends View {
    private SharedPreferences prefs;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ArrayList<ControllerPoint>> strokes = new ArrayList<>();
    private ArrayList<ControllerPoint> currentStroke;
    private int penColor;
    private float penWidth;

    public NewDrawPenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = context.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        updatePenStyle();
    }

    public void updatePenStyle() {
        String color = prefs.getString("color", "");
        penColor = Color.parseColor(color.equals("") ? "#000000" : color);
        penWidth = prefs.getInt("seekBar", 40);
    }

    /**
     * Stores the strokes now on the canvas in slot oldIndex and shows a copy of slot newIndex, so
     * drawing on never changes a slot in place.
     */
    public ArrayList<ArrayList<ArrayList<ControllerPoint>>> switchCharacter(
            ArrayList<ArrayList<ArrayList<ControllerPoint>>> drawnChars, int newIndex, int oldIndex) {
        drawnChars.set(oldIndex, strokes);
        setStrokes(drawnChars.get(newIndex));
        return drawnChars;
    }

    public void setStrokes(ArrayList<ArrayList<ControllerPoint>> character) {
        strokes = new ArrayList<>(character);
        currentStroke = null;
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /** Code 0 clears the canvas. */
    public void setCanvasCode(int code) {
        if (code == 0) {
            reset();
        }
    }

    public void reset() {
        setStrokes(new ArrayList<ArrayList<ControllerPoint>>());
    }

    /** The strokes are all the view holds. */
    public void release() {
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (prefs.getBoolean("isStopDraw", false)) {
            return false;
        }
        float side = Math.min(getWidth(), getHeight());
        float x = (event.getX() - (getWidth() - side) / 2) / side;
        float y = (event.getY() - (getHeight() - side) / 2) / side;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            currentStroke = new ArrayList<>();
            strokes.add(currentStroke);
        }
        if (currentStroke != null) {
            currentStroke.add(new ControllerPoint(x, y, penWidth / side, penColor));
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            currentStroke = null;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        for (ArrayList<ControllerPoint> stroke : strokes) {
            Path path = new Path();
            for (int i = 0; i < stroke.size(); i++) {
                ControllerPoint point = stroke.get(i);
                if (i == 0) {
                    path.moveTo(left + point.x * side, top + point.y * side);
                }
                path.lineTo(left + point.x * side, top + point.y * side);
            }
            paint.setColor(stroke.get(0).color);
            paint.setStrokeWidth(stroke.get(0).width * side);
            canvas.drawPath(path, paint);
        }
    }
}
