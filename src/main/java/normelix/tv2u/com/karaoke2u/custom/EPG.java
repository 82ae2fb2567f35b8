package normelix.tv2u.com.karaoke2u.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import normelix.tv2u.com.karaoke2u.epg.EPGManager;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.EPGData;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The programme guide drawn as one view: a time bar along the top, the channels down the left
 * (number and name, the playing one highlighted) and, in each channel's row, its programmes as
 * boxes with their titles, the one on air now lighter. A red line marks the present time. The grid
 * scrolls both ways.
 *
 * Time runs left to right at the scale of the EPG screens (EPGManager): the grid starts at the
 * earliest EPG start time of the channels and ends at their latest EPG end time, and a time t lies
 * Utility.convertMiliToPixel(t - start) pixels right of the channel column, so one hour is one
 * header cell of EPGTimeAdapter.minsWidth dp. A programme's box spans the positions of its start
 * and end. When data is set, the grid scrolls so that the present time is in the middle.
 *
 * A tap on a programme is reported to the EpgProgramClickListener (with its position in its
 * channel and the channel's position), a tap on a channel to the OnEPGChannelSelectionListener.
 */
public class EPG extends View {

    private static final int CHANNEL_WIDTH_DP = 80;
    private static final int TIME_BAR_HEIGHT_DP = 32;
    private static final int ROW_HEIGHT_DP = 56;
    private static final int ROW_GAP_DP = 2;
    private static final int TEXT_PADDING_DP = 8;
    private static final int TEXT_SIZE_SP = 14;
    private static final int SMALL_TEXT_SIZE_SP = 12;

    private static final int BACKGROUND_COLOR = 0xFF1B1B1B;
    private static final int CHANNEL_COLOR = 0xFF262626;
    private static final int PLAYING_CHANNEL_COLOR = 0xFF3D3D3D;
    private static final int PROGRAM_COLOR = 0xFF333333;
    private static final int CURRENT_PROGRAM_COLOR = 0xFF4A4A4A;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int TIME_TEXT_COLOR = 0xFFBDBDBD;
    private static final int NOW_LINE_COLOR = 0xFFE53935;

    private final int channelWidth;
    private final int timeBarHeight;
    private final int rowHeight;
    private final int rowGap;
    private final int textPadding;

    private final Paint fillPaint = new Paint();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    private EPGData epgData;
    private long timeStart;
    private long timeEnd;
    private boolean scrollToNowPending;

    private EpgProgramClickListener epgProgramClickListener;
    private OnEPGChannelSelectionListener channelSelectionListener;

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        channelWidth = Math.round(CHANNEL_WIDTH_DP * density);
        timeBarHeight = Math.round(TIME_BAR_HEIGHT_DP * density);
        rowHeight = Math.round(ROW_HEIGHT_DP * density);
        rowGap = Math.round(ROW_GAP_DP * density);
        textPadding = Math.round(TEXT_PADDING_DP * density);

        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, getResources().getDisplayMetrics()));
        smallTextPaint.setColor(TIME_TEXT_COLOR);
        smallTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SMALL_TEXT_SIZE_SP, getResources().getDisplayMetrics()));

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Shows this guide data (null clears the grid) and scrolls to the present time.
     */
    public void setEPGData(EPGData epgData) {
        this.epgData = epgData;
        if (epgData != null && epgData.hasData()) {
            // The same range as EPGManager.setData: the earliest EPG start and the latest EPG end.
            timeStart = Long.parseLong(epgData.getChannel(0).getEPGStartTime());
            timeEnd = Long.parseLong(epgData.getChannel(0).getEPGEndTime());
            for (int i = 1; i < epgData.getChannelCount(); i++) {
                timeStart = Math.min(timeStart, Long.parseLong(epgData.getChannel(i).getEPGStartTime()));
                timeEnd = Math.max(timeEnd, Long.parseLong(epgData.getChannel(i).getEPGEndTime()));
            }
        }
        scroller.forceFinished(true);
        scrollToNowPending = true;
        if (getWidth() > 0) {
            scrollToNow();
        }
        invalidate();
    }

    public void setEpgProgramClickListener(EpgProgramClickListener listener) {
        this.epgProgramClickListener = listener;
    }

    public void setChannelSelectionListener(OnEPGChannelSelectionListener listener) {
        this.channelSelectionListener = listener;
    }

    private boolean hasData() {
        return epgData != null && epgData.hasData();
    }

    /** The x in the grid (before scrolling) of time, in epoch milliseconds. */
    private int xOf(long time) {
        return channelWidth + Utility.convertMiliToPixel(getContext(), time - timeStart);
    }

    private int rowTop(int channelIndex) {
        return timeBarHeight + channelIndex * (rowHeight + rowGap);
    }

    private int maxScrollX() {
        return hasData() ? Math.max(0, xOf(timeEnd) - getWidth()) : 0;
    }

    private int maxScrollY() {
        return hasData() ? Math.max(0, rowTop(epgData.getChannelCount()) - getHeight()) : 0;
    }

    private void scrollToNow() {
        scrollToNowPending = false;
        int programAreaWidth = getWidth() - channelWidth;
        scrollTo(xOf(System.currentTimeMillis()) - channelWidth - programAreaWidth / 2, 0);
    }

    /** Keeps every scroll within the grid. */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollToNowPending) {
            scrollToNow();
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        if (!hasData()) {
            return;
        }
        // The canvas is already moved by the scroll, so the grid is drawn at its own positions and
        // the fixed time bar and channel column at the scroll offset.
        int left = getScrollX();
        int top = getScrollY();
        int right = left + getWidth();
        int bottom = top + getHeight();
        int rowStride = rowHeight + rowGap;
        int firstRow = Math.max(0, top / rowStride);
        int lastRow = Math.min(epgData.getChannelCount() - 1, (bottom - timeBarHeight) / rowStride);
        long now = System.currentTimeMillis();

        canvas.save();
        canvas.clipRect(left + channelWidth, top + timeBarHeight, right, bottom);
        for (int row = firstRow; row <= lastRow; row++) {
            drawPrograms(canvas, row, left + channelWidth, right, now);
        }
        int nowX = xOf(now);
        fillPaint.setColor(NOW_LINE_COLOR);
        canvas.drawRect(nowX - rowGap / 2f, top + timeBarHeight, nowX + rowGap / 2f,
                Math.min(bottom, rowTop(epgData.getChannelCount())), fillPaint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(left + channelWidth, top, right, top + timeBarHeight);
        drawTimeBar(canvas, left + channelWidth, right, top);
        canvas.restore();

        canvas.save();
        canvas.clipRect(left, top + timeBarHeight, left + channelWidth, bottom);
        for (int row = firstRow; row <= lastRow; row++) {
            drawChannel(canvas, row, left);
        }
        canvas.restore();

        fillPaint.setColor(CHANNEL_COLOR);
        canvas.drawRect(left, top, left + channelWidth, top + timeBarHeight, fillPaint);
    }

    private void drawPrograms(Canvas canvas, int row, int visibleLeft, int visibleRight, long now) {
        List<Programs> programs = epgData.getProgramsList(row);
        if (programs == null) {
            return;
        }
        int top = rowTop(row);
        for (Programs program : programs) {
            int programLeft = xOf(Long.parseLong(program.getStartTime()));
            int programRight = xOf(Long.parseLong(program.getEndTime()));
            if (programRight <= visibleLeft || programLeft >= visibleRight) {
                continue;
            }
            fillPaint.setColor(program.isCurrent(now) ? CURRENT_PROGRAM_COLOR : PROGRAM_COLOR);
            // The gap on the right separates back-to-back programmes.
            canvas.drawRect(programLeft, top, programRight - rowGap, top + rowHeight, fillPaint);
            // The title starts at the visible part of the box, so a programme that began before
            // the scrolled-to time still shows its name.
            int textLeft = Math.max(programLeft, visibleLeft) + textPadding;
            drawText(canvas, program.getTitle(), textPaint, textLeft, programRight - rowGap - textPadding,
                    top + rowHeight / 2f);
        }
    }

    private void drawTimeBar(Canvas canvas, int visibleLeft, int visibleRight, int top) {
        fillPaint.setColor(CHANNEL_COLOR);
        canvas.drawRect(visibleLeft, top, visibleRight, top + timeBarHeight, fillPaint);
        // Labels every half hour (EPGManager.TIME_LABEL_SPACING_MILLIS) on the clock: the first
        // at the first full or half hour of the grid.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStart);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) < 30 ? 0 : 30);
        long label = calendar.getTimeInMillis();
        if (label < timeStart) {
            label += EPGManager.TIME_LABEL_SPACING_MILLIS;
        }
        fillPaint.setColor(TIME_TEXT_COLOR);
        for (; label <= timeEnd && xOf(label) < visibleRight; label += EPGManager.TIME_LABEL_SPACING_MILLIS) {
            int x = xOf(label);
            canvas.drawRect(x, top + timeBarHeight - textPadding, x + 1, top + timeBarHeight, fillPaint);
            drawText(canvas, timeFormat.format(new Date(label)), smallTextPaint, x + textPadding / 2,
                    x + Utility.convertMiliToPixel(getContext(), EPGManager.TIME_LABEL_SPACING_MILLIS), top + timeBarHeight / 2f);
        }
    }

    private void drawChannel(Canvas canvas, int row, int left) {
        Item channel = epgData.getChannel(row);
        int top = rowTop(row);
        fillPaint.setColor(channel.isPlaying() ? PLAYING_CHANNEL_COLOR : CHANNEL_COLOR);
        canvas.drawRect(left, top, left + channelWidth, top + rowHeight, fillPaint);
        int textLeft = left + textPadding;
        int textRight = left + channelWidth - textPadding;
        drawText(canvas, channel.getChannelNo(), smallTextPaint, textLeft, textRight, top + rowHeight / 3f);
        drawText(canvas, channel.getTitle(), textPaint, textLeft, textRight, top + rowHeight * 2 / 3f);
    }

    /** One line of text from left, cut with an ellipsis at right, centred vertically on centerY. */
    private void drawText(Canvas canvas, String text, TextPaint paint, float left, float right, float centerY) {
        if (text == null || right <= left) {
            return;
        }
        CharSequence shown = TextUtils.ellipsize(text, paint, right - left, TextUtils.TruncateAt.END);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(shown, 0, shown.length(), left, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }

    /**
     * Reports the programme or channel at a tap, given in view coordinates. Taps on the time bar
     * and between rows report nothing.
     */
    private void onTap(float viewX, float viewY) {
        if (!hasData() || viewY < timeBarHeight) {
            return;
        }
        int y = (int) viewY + getScrollY() - timeBarHeight;
        int row = y / (rowHeight + rowGap);
        if (row >= epgData.getChannelCount() || y - row * (rowHeight + rowGap) >= rowHeight) {
            return;
        }
        if (viewX < channelWidth) {
            if (channelSelectionListener != null) {
                channelSelectionListener.onChannelSelection(row);
            }
            return;
        }
        int x = (int) viewX + getScrollX();
        List<Programs> programs = epgData.getProgramsList(row);
        if (programs == null) {
            return;
        }
        for (int i = 0; i < programs.size(); i++) {
            Programs program = programs.get(i);
            if (x >= xOf(Long.parseLong(program.getStartTime())) && x < xOf(Long.parseLong(program.getEndTime()))) {
                if (epgProgramClickListener != null) {
                    epgProgramClickListener.onEpgProgramClick(program, this, i, row);
                }
                return;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A pager or list around the guide must not take over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            scrollTo(getScrollX() + Math.round(distanceX), getScrollY() + Math.round(distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.fling(getScrollX(), getScrollY(), -Math.round(velocityX), -Math.round(velocityY),
                    0, maxScrollX(), 0, maxScrollY());
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getX(), e.getY());
            return true;
        }
    }
}
