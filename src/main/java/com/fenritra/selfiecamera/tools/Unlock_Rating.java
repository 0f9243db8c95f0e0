/*
 * A themed dialog, built from the dialog_comment layout, with a confirm button, a cancel button
 * and an image that animates in an endless loop. The listeners given to the constructor are stored
 * and then attached to the buttons in onCreate, once the layout is inflated and the buttons are
 * looked up. onClick separately maps the two button ids to codes 1 and 2 for a Unlock_Rating_File
 * listener set through setOnDialogListener.
 */
package com.fenritra.selfiecamera.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritra.selfiecamera.R;

public class Unlock_Rating extends Dialog implements View.OnClickListener {
	private Unlock_Rating_File dialogListener;
	private String mTitle;
	String leftName;
	String rightName;
	private String mContent;
	private View.OnClickListener mLeftClickListener;
	private View.OnClickListener mRightClickListener;
	private Context context;
	private TextView mTitleView, mContentView;
	private Button mLeftButton, mRightButton;

	public Unlock_Rating(Context context, String title, String content, String leftname, String rightname, View.OnClickListener left_listener, View.OnClickListener right_listener) {
		super(context, R.style.Theme_Dialog_Comment);
		mTitle = title;
		mContent = content;
		mLeftClickListener = left_listener;
		mRightClickListener = right_listener;
		leftName = leftname;
		rightName = rightname;
	}

	/**
	 * With both listeners non-null, both buttons are set; with only the left one, just the confirm
	 * button is set; a null left listener sets neither, even when the right one is given.
	 */
	private void setClickListener(View.OnClickListener left_ListenerIn, View.OnClickListener right_ListenerIn){
		if (left_ListenerIn != null && right_ListenerIn != null ){
			mLeftButton.setOnClickListener(left_ListenerIn);
			mRightButton.setOnClickListener(right_ListenerIn);
		} 
		else if (left_ListenerIn != null && right_ListenerIn == null) {

			mLeftButton.setOnClickListener(left_ListenerIn);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comment);
		// initView must run after setContentView, because findViewById finds nothing before the
		// layout is inflated, and before setClickListener, which needs the buttons.
		initView();
		setClickListener(mLeftClickListener, mRightClickListener);
	}

	public void initView(){
		mLeftButton = (Button) findViewById(R.id.btn_comment_confirm);
		mRightButton = (Button) findViewById(R.id.btn_comment_cancel);
		ImageView zoomInImageView = (android.widget.ImageView) findViewById(R.id.iv_comment_hand);
		// Each 500 ms cycle runs through an anticipate curve of tension 1 and repeats forever.
		Animation animation = new Unlock_Rating_Animation(this, zoomInImageView);
		animation.setDuration(500);
		animation.setInterpolator(new AnticipateInterpolator(1));
		animation.setRepeatCount(Animation.INFINITE);
		zoomInImageView.setAnimation(animation);
		zoomInImageView.startAnimation(animation);
	}

	public void setOnDialogListener(Unlock_Rating_File listener){
		dialogListener = listener;
	}
	/**
	 * With no registered listener, clicks are ignored; cancel reports 2, confirm reports 1, and
	 * any other id reports nothing.
	 */
	@Override
	public void onClick(View v) {
		if (dialogListener != null){
			int id = v.getId();
			if (id == R.id.btn_comment_cancel) {
				dialogListener.onDialogAction(2, this);
			} else if (id == R.id.btn_comment_confirm) {
				dialogListener.onDialogAction(1, this);
			}
		}
	}
}
