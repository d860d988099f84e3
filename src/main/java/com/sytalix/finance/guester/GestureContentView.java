/*
 * Builds the nine gesture points numbered 1 to 9 and hands that same list to one GestureDrawline
 * child. On each layout it writes every point's center and radius into the shared list, so the
 * child's hit tests and drawing use the current positions.
 */
package com.sytalix.finance.guester;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：按控件宽高中较短的一边均分成 3x3，每格中心一个点，
 * 连线与判断由 GestureDrawline 完成。
 * isVerify 为 true 时把绘制结果与 passWord 比较（校验），为 false 时只把结果交给回调（设置）。
 */
public class GestureContentView extends ViewGroup {

	private final List<GestureDrawline.GesturePoint> points = new ArrayList<GestureDrawline.GesturePoint>();
	private final GestureDrawline gestureDrawline;

	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		// Numbers must run 1 to 9 in row order, because layoutPoints derives row and column from
		// them and the drawn code string is made of them.
		for (int i = 1; i <= 9; i++) {
			points.add(new GestureDrawline.GesturePoint(i));
		}
		gestureDrawline = new GestureDrawline(context, points, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	/** 把九宫格放进界面上的容器，充满容器 */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** delayTime 毫秒后清除本次连线 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measures the child at exactly this view's size so the drawing layer covers the whole
		// grid area.
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		gestureDrawline.layout(0, 0, width, height);
		layoutPoints(width, height);
	}

	/** 第 n 个点（1~9）在第 (n-1)/3 行、第 (n-1)%3 列的格子中心，半径为格宽的 1/3 */
	void layoutPoints(int width, int height) {
		// With width 900 and height 1200, side is 900 and cell is 300, so the grid is centered 150
		// down; point 5 sits at (450, 600) with radius 100.
		float side = Math.min(width, height);
		float cell = side / 3f;
		float left = (width - side) / 2f;
		float top = (height - side) / 2f;
		for (GestureDrawline.GesturePoint p : points) {
			int row = (p.num - 1) / 3;
			int col = (p.num - 1) % 3;
			p.centerX = left + cell * col + cell / 2f;
			p.centerY = top + cell * row + cell / 2f;
			p.radius = cell / 3f;
		}
	}
}
