/*
 * Runs one payment step off the UI thread through a PaymentOrderProcessor. It shows the given
 * progress dialog before the step starts, puts text from the processor into that dialog, and hands
 * the resulting PaymentResult to a PaymentCallback on the UI thread. The processor holds a
 * reference back to this task so that it can call publishMessage while it works.
 */
package com.bramelio.plugin.check.flow;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.check.flow.handler.PaymentStepHandler;
import com.bramelio.plugin.check.flow.model.PaymentResult;
import com.bramelio.plugin.session.callback.PaymentCallback;

/**
 * 
 *  支付流程的异步通讯类
 *
 */
public final class PayAsyncTask extends AsyncTask {

	private PaymentCallback listener = null;
	
	private PaymentStepHandler processor = null;
	//支付渠道标记
	private int channelType;
	//交易操作标记
	private int operation;
	private ProgressDialog dialog = null;

	public PayAsyncTask(PaymentCallback callback, int operation, ProgressDialog dialog) {
		listener = callback;
		// The channel flag is fixed to 1 for every task.
		channelType = 1;
		this.operation = operation;
		this.dialog = dialog;
		
		processor = new PaymentOrderProcessor(PayAsyncTask.this);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		
		return processor.process(operation, (String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		PaymentResult outcome = (PaymentResult)result;
		
		super.onPostExecute(outcome);

		// Only results whose operation flag is still 0 get this task's channel and operation; a
		// flag already set by the processor, such as 2 after an order query, is kept.
		if(outcome.operationFlag == 0){
			outcome.channelFlag = channelType;
			outcome.operationFlag = operation;
		}
		
		listener.onComplete(outcome);
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
		
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}
	
	public final void publishMessage(String text) {
		// publishProgress is protected, so this public wrapper lets the processor post messages,
		// which then arrive in onProgressUpdate on the UI thread.
		publishProgress(new String[]{text});
	}
	
	@Override
	protected final void onProgressUpdate(Object... text) {

		if (dialog != null) {
			// The cast works because publishMessage passes a String[] as the varargs array itself,
			// so element 0 is the message text.
			dialog.setMessage(((String[])text)[0]);
		}

		super.onProgressUpdate((String[])text);
	}




}
