/*
 * A floating button that the user can drag around the screen and tap to show or hide a row of menu
 * buttons. Inflating float_layout into this view supplies the collapsed label and the expanded
 * row, and each button in the row forwards its click to the listener given to setIMenu.
 * onTouchEvent separates a tap from a drag with a 20-pixel threshold. A tap calls toggleExpanded;
 * a drag moves the view with layout calls and, on release, snaps it to the right edge and
 * collapses the row. applyColor should run before the first toggle, because the background
 * builders use the color and corner radius it stores.
 */
package com.eg.zao.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eg.cjyy.R;
import com.eg.zao.utils.DisplayUtils;
import com.eg.zao.mvp.view.HomeActivityCasino;

public class DraggableFloatingView extends FrameLayout {
    /**
     * Screen position of the last touch point handled, reset on every down and after every drag
     * step, so each move applies only the change since the previous event.
     */
    private float downRawX, downRawY;
    private boolean dragging = false;
    /**
     * Left edge that the next drag step is added to; it comes from getLeft on down and becomes the
     * clamped left after each step.
     */
    private int startLeft;
    private Context context;
    private LinearLayout expandedLayout;
    private FloatMenu2.MenuListener menu;
    private TextView rightText;
    private View leftImg;
    private View rightImg;
    private View homeImg;
    private View refreshImg;
    private View clearImg;
    /**
     * Set by any menu button click made while a listener is present, and never cleared here; once
     * true, applyColor only stores the color and radius.
     */
    private boolean menuClicked = false;
    /**
     * Color string that every background builder passes to Color.parseColor.
     */
    private String color;
    private int cornerRadius;

    /**
     * Screen size read once on the first touch and used as the clamp bounds while dragging.
     */
    private int screenWidth;
    private int screenHeight;
    private DisplayMetrics displayMetrics;

    public DraggableFloatingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DraggableFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Attaching to this view makes the inflated children this view's own children, so the
        // later findViewById calls search them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.float_layout, this, true);
        rightText = rootView.findViewById(R.id.default_right_layout);
        expandedLayout = rootView.findViewById(R.id.expanded_layout);
        bindButtons(rootView);
    }

    /**
     * All five buttons follow one pattern: ignore the click when no listener is set, otherwise set
     * menuClicked and call the matching listener method.
     */
    private void bindButtons(View rootView) {
        leftImg = rootView.findViewById(R.id.left_img);
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("expandedLayout", "expandedLayout--left");
                // Clicks made before setIMenu do nothing and leave menuClicked false.
                if (menu != null) {
                    menuClicked = true;
                    menu.onLeftClick();
                }
            }
        });

        rightImg = rootView.findViewById(R.id.right_img);
        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("expandedLayout", "expandedLayout--right");
                if (menu != null) {
                    menuClicked = true;
                    menu.onRightClick();
                }
            }
        });

        homeImg = rootView.findViewById(R.id.home_img);
        homeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("expandedLayout", "expandedLayout--home");
                if (menu != null) {
                    menuClicked = true;
                    menu.onHomeClick();
                }
            }
        });

        refreshImg = rootView.findViewById(R.id.refresh_img);
        refreshImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("expandedLayout", "expandedLayout--refresh");
                if (menu != null) {
                    menuClicked = true;
                    menu.onRefreshClick();
                }
            }
        });

        clearImg = rootView.findViewById(R.id.clear_img);
        clearImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("expandedLayout", "expandedLayout--left");
                if (menu != null) {
                    menuClicked = true;
                    menu.onClearClick();
                }
            }
        });
    }

    /**
     * Always returns true, so this view consumes every gesture that reaches it; taps on the view
     * itself are handled in the up branch rather than by a click listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Metrics come from the static HomeActivityCasino.instance on the first touch only, so
        // that activity must already be set; later size changes are not read because
        // displayMetrics stays non-null.
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            HomeActivityCasino.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startLeft = this.getLeft();
                // Each new gesture starts out as a tap.
                dragging = false;
                Log.e("onTouchEvent", "-ACTION_DOWN-isDragging-" + dragging + ";拖动" + "-this.getTop()" + this.getTop() + ";this.getBottom()-" + this.getBottom());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - downRawX);
                float dy = Math.abs(event.getRawY() - downRawY);
                // A gesture becomes a drag only after moving more than 20 px on either axis; for
                // example, 15 px right and 10 px down still ends as a tap.
                if (!dragging && (dx > 20 || dy > 20)) {
                    Log.e("onTouchEvent", "-ACTION_MOVE-000-isDragging-" + dragging);
                    dragging = true;
                }
                if (dragging) {
                    Log.e("onTouchEvent", "-ACTION_MOVE-111-isDragging-" + dragging);
                    float dxRaw = event.getRawX() - downRawX;
                    float dyRaw = event.getRawY() - downRawY;
                    // Left may go as far as -width, fully past the left edge, and no further than
                    // screenWidth - width; for example, screenWidth 1080, width 200, startLeft 800
                    // and dx 150 give min(880, 950) = 880.
                    int left = (int) Math.max(-this.getWidth(), Math.min(screenWidth - this.getWidth(), startLeft + dxRaw));
                    // Top is the current top plus this step, kept between 0 and screenHeight -
                    // height.
                    int top = (int) Math.max(0, Math.min(screenHeight - this.getHeight(), this.getTop() + dyRaw));

                    // Positions the view directly, without changing its layout params.
                    this.layout(left, top, left + this.getWidth(), top + this.getHeight());
                    // Rebasing the reference point makes the next step relative to this event
                    // rather than to the original down point.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startLeft = left;
                }

                break;
            case MotionEvent.ACTION_UP:
                Log.e("onTouchEvent", "-ACTION_UP-000-isDragging-" + dragging);
                // Movement never crossed the threshold, so the release counts as a tap.
                if (!dragging) {
                    Log.d("onTouchEvent", "-ACTION_UP-111-isDragging-" + dragging + ";点击菜单");
                    toggleExpanded();
                } else {
                    Log.e("onTouchEvent", "-ACTION_UP-222-isDragging-" + dragging + ";拖动" + "-this.getTop()" + this.getTop() + ";this.getBottom()-" + this.getBottom());
                    // After a drag the view always snaps flush to the right edge and keeps its
                    // top; for example, screenWidth 1080 and width 200 give left 880.
                    int finalLeft = screenWidth - this.getWidth();
                    int top = this.getTop();
                    this.layout(finalLeft, top, finalLeft + this.getWidth(), top + this.getHeight());
                    // Dragging also collapses an open row and restores the collapsed label shape.
                    if (expandedLayout.getVisibility() == View.VISIBLE) {
                        setCollapsedBackground();
                        expandedLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves the view where it is and does not snap it.
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * 切换展开/收起状态
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleExpanded() {
        // INVISIBLE keeps the row's space in the layout; the label's corner shape is switched
        // along with the visibility.
        if (expandedLayout.getVisibility() == View.VISIBLE) {
            setCollapsedBackground();
            expandedLayout.setVisibility(View.INVISIBLE);
        } else {
            setExpandedBackground();
            expandedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; a null value turns the buttons back into no-ops.
     */
    public void setIMenu(FloatMenu2.MenuListener menu) {
        this.menu = menu;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyColor(String color) {
        // 50 dp converted to pixels, recomputed on each call.
        cornerRadius = DisplayUtils.dp2px(this.getContext(), 50);
        this.color = color;
        // The color and radius are still stored before the return, so later toggles paint the
        // label in the new color.
        if (menuClicked) {
            return;
        }

        // The left button gets rounded left corners, and the other four buttons get a plain fill.
        setLeftBackground();

        rightImg.setBackgroundColor(Color.parseColor(color));
        homeImg.setBackgroundColor(Color.parseColor(color));
        clearImg.setBackgroundColor(Color.parseColor(color));
        refreshImg.setBackgroundColor(Color.parseColor(color));

        // Puts the label in its collapsed shape even if the row is currently shown.
        setCollapsedBackground();

    }

    /**
     * Corner radii are four x,y pairs in the order top-left, top-right, bottom-right, bottom-left;
     * here only the left pair of corners is rounded.
     */
    private void setLeftBackground() {
        GradientDrawable sharedDrawable = new GradientDrawable();
        sharedDrawable.setColor(Color.parseColor(color));
        sharedDrawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius,  // 左上角
                0f, 0f,         // 右上角
                0f, 0f,         // 右下角
                cornerRadius, cornerRadius   // 左下角
        });
        leftImg.setBackground(sharedDrawable);
    }

    private void setExpandedBackground() {
        GradientDrawable sharedDrawable = new GradientDrawable();
        sharedDrawable.setColor(Color.parseColor(color));
        sharedDrawable.setCornerRadii(new float[]{
                0f,
                cornerRadius,
                cornerRadius,
                0f,
        });
        // Rounds only the top-right and bottom-right corners, the mirror of the collapsed shape.
        sharedDrawable.setCornerRadii(new float[]{
                0f,
                0f,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0f,
                0f,
        });


        rightText.setBackground(sharedDrawable);
    }

    /**
     * Rounds the left corners to match the left button.
     */
    private void setCollapsedBackground() {
        GradientDrawable sharedDrawable = new GradientDrawable();
        sharedDrawable.setColor(Color.parseColor(color));
        sharedDrawable.setCornerRadii(new float[]{
                cornerRadius,
                cornerRadius,
                0f,
                0f,
                0f,
                0f,
                cornerRadius,
                cornerRadius,
        });

        rightText.setBackground(sharedDrawable);
    }
}
