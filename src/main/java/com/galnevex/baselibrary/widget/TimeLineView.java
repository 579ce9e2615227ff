/*
 * A horizontal track of nodes. Each node sits at the fraction num / maxNum of the line, with its
 * count label above and its price below. The part of the line up to currentNum and every node
 * whose num is at most currentNum use the highlight color. setData replaces the data and redraws.
 */
package com.galnevex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶梯价时间轴：横线上按人数比例画节点，节点上方是人数，下方是价格；
 * 已达到的人数（current）之前的线段和节点高亮。
 */
public class TimeLineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#DDDDDD");
    private final int activeColor = Color.parseColor("#FF5D5E");
    private final float density;

    /**
     * May be replaced by null through setData. onDraw checks for null before using it.
     */
    private List<TileLineDataBean> list = new ArrayList<>();
    /**
     * The count at the right end of the line. It must be positive for anything to be drawn.
     */
    private int maxNum;
    private int currentNum;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param list       节点（人数与价格）
     * @param maxNum     最大人数，对应线的末端
     * @param currentNum 当前人数
     */
    public void setData(List<TileLineDataBean> list, int maxNum, int currentNum) {
        this.list = list;
        this.maxNum = maxNum;
        this.currentNum = currentNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no nodes, or with maxNum at zero or below, nothing is drawn and the later division
        // by maxNum is never reached.
        if (list == null || list.isEmpty() || maxNum <= 0) {
            return;
        }
        float padding = 24 * density;
        float lineWidth = getWidth() - 2 * padding;
        float centerY = getHeight() / 2f;
        // Positions are clamped at maxNum. Example: at density 1 and width 348, padding is 24 and
        // lineWidth 300. With maxNum 50 and currentNum 20, the highlight ends at 24 + 300 × 20 /
        // 50 = 144.
        float currentX = padding + lineWidth * Math.min(currentNum, maxNum) / maxNum;
        linePaint.setColor(normalColor);
        // The gray line is drawn across the full width first, and the highlighted part is drawn
        // over its left end.
        canvas.drawLine(padding, centerY, padding + lineWidth, centerY, linePaint);
        linePaint.setColor(activeColor);
        canvas.drawLine(padding, centerY, currentX, centerY, linePaint);
        for (TileLineDataBean bean : list) {
            float x = padding + lineWidth * Math.min(bean.getNum(), maxNum) / maxNum;
            // A node exactly at currentNum counts as reached and is highlighted.
            int color = bean.getNum() <= currentNum ? activeColor : normalColor;
            linePaint.setColor(color);
            canvas.drawCircle(x, centerY, 4 * density, linePaint);
            textPaint.setColor(Color.parseColor("#666666"));
            // Labels are centered on the node's x by the CENTER alignment set in the constructor.
            // The count sits 8dp above the line.
            canvas.drawText(bean.getNumString(), x, centerY - 8 * density, textPaint);
            textPaint.setColor(color == activeColor ? activeColor : Color.parseColor("#333333"));
            // The price sits 18dp below the line. It uses the highlight color for reached nodes
            // and dark gray otherwise.
            canvas.drawText(bean.getMoney(), x, centerY + 18 * density, textPaint);
        }
    }

    /**
     * This is an inner class, not a static one, so each instance needs an enclosing TimeLineView,
     * as in view.new TileLineDataBean().
     */
    public class TileLineDataBean {
        private int num;
        /**
         * Both labels start as "", so a node whose setters were never called still draws without a
         * null string.
         */
        private String numString = "";
        private String money = "";

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getNumString() {
            return numString;
        }

        public void setNumString(String numString) {
            this.numString = numString;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
