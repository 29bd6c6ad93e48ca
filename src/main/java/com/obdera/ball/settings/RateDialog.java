/*
 * Shows a dialog inflated from R.layout.rate and gives its rate, share and close buttons listeners
 * that each hold this dialog. The rate and close listeners read the activity field and dismiss the
 * dialog, so the field must be set in the constructor before any click.
 */
package com.obdera.ball.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.ball.R;
import com.obdera.ball.TalkingballActivity;

public class RateDialog extends AlertDialog {

	Button rateButton;
	Button shareButton;
	Button closeButton;
	View contentView;
	TextView messageView;
	String messageText;
	TalkingballActivity activity;

	public RateDialog(Context context) {
		super(context);
		// The cast requires the context to be a TalkingballActivity; any other context throws
		// ClassCastException here.
		activity = (TalkingballActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(R.layout.rate, null);
		setContentView(contentView);

		messageText = "The app of "
				+ activity.getString(R.string.app_name)
				+ " is an application that repeats everything you say with a funny voice. You"
				+ " can also let him do all kinds of games. Therefore I highly recommend it to you,"
				+ " sincerely hope you will love it. "
				+ "https://play.google.com/store/apps/details?id="
				+ activity.getApplication().getPackageName() + " ";

		messageView = new TextView(activity);
		messageView.setText(messageText);
		// The buttons are looked up only after setContentView, because before that findViewById
		// has no content to search.
		rateButton = (Button) findViewById(R.id.rateBtn);
		rateButton.setOnClickListener(new RateClickListener(this));
		shareButton = (Button) findViewById(R.id.shareBtn);
		shareButton.setOnClickListener(new ShareClickListener(this));
		closeButton = (Button) findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
}
