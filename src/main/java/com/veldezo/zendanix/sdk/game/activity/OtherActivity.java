/*
 * Hosts one of many SDK screens inside a single activity, picked by the string extra under TYPE
 * when the activity is created. onCreate compares that extra against each type constant in turn.
 * It builds the matching view with any further extras it needs, wires the activity in as the
 * view's finish listener or back handler, and sets the view as content. Multi-step flows such as
 * phone certification and unbinding swap content views in place, keeping the first view in a field
 * so a back button can restore it. Child-activity results and pause/resume events are forwarded to
 * the views held in fields.
 */
package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.activity.view.BindPhoneDialog;
import com.veldezo.zendanix.sdk.game.activity.view.PasswordView;
import com.veldezo.zendanix.sdk.game.activity.view.PhoneVerifyView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountSafetyView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ConsultingServiceView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ContinueConsultingView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CorrelationAccountView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CustomerServiceView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FeedbackView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatBoxDetailLiteView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatBoxDetailView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatCenterView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.InsideWebView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ProblemDetailView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ProblemListView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ProblemView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RealNameInfoView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RealNameVerifyView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UnbindPhoneStartView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UnbindPhoneVerifyView;
import com.veldezo.zendanix.sdk.game.payment.PayInfo;
import com.veldezo.zendanix.sdk.game.payment.view.ManualPayView;
import com.veldezo.zendanix.sdk.game.payment.view.PaymentPasswordView;
import com.veldezo.zendanix.sdk.game.payment.view.StatementOfPaymentView;
import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * Acts as the FinishListener for the views it hosts, so a view that asks to finish closes this
 * activity through onFinish.
 */
public class OtherActivity extends BaseActivity implements FinishListener {

	/**
	 * Intent extra key whose string value selects the screen; if it is missing or matches none of
	 * the type constants below, onCreate sets no content view.
	 */
	public static final String TYPE = "type";

	public static final String UNBINDING_PHONE_TYPE = "unbunding_phone";
	public static final String PROBLEM_LIST_TYPE = "problem_list";
	public static final String PROBLEM_TYPE = "problem";
	public static final String FEEDBACK_TYPE = "feedback";
	public static final String SERVICE_TYPE = "service";
	public static final String FLOATBOX_DETAIL_TYPE = "floatbox_detail";
	public static final String FLOATBOX_TYPE = "floatbox";
	public static final String MANUALPAY_TYPE = "manualpay";
	public static final String AUTHENTICATE_PAYMENT_PASSWORD_TYPE = "authenticate_payment_password";
	public static final String STATEMENT_OF_PAYMENT_VIEW_TYPE = "statement_of_paymentview";
	public static final String CERTIFICATION_PHONE_TYPE = "certification_phone";
	public static final String BIND_PHONE_TYPE = "bind_phone";
	public static final String CHANGE_PASSWORD_TYPE = "change_password";
	public static final String CORRELATION_ACCOUNT_TYPE = "correlation_account";
	public static final String REAL_NAME_TYPE = "real_name";
	public static final String REAL_NAME_INFO_TYPE = "real_name_info";
	public static final String INSIDE_WEBVIEW_TYPE = "inside_webview";
	public static final String CONSULTING_SERVICE_TYPE = "consulting_service";
	public static final String PROBLEM_DETAIL_TYPE = "problem_detail";
	public static final String CONTINUE_CONSULTING_SERVICE_TYPE = "continue_consulting_service";

	/**
	 * Kept in fields because onActivityResult, onResume and onPause reach them after creation;
	 * only the one matching the orientation is created, so the other stays null.
	 */
	private FloatBoxDetailView floatBoxDetailView;
	private FloatBoxDetailLiteView floatBoxDetailLiteView;

	/**
	 * Held so the verify step's back listener can put this same start view back without rebuilding
	 * it.
	 */
	private UnbindPhoneStartView unbindPhoneView;
	private UnbindPhoneVerifyView unbindPhoneVerifyView;

	/**
	 * Held so the bind dialog's back listener can restore this exact instance rather than a fresh
	 * one.
	 */
	private PhoneVerifyView certificationPhoneView;

	private ProblemDetailView problemDetailView;

	/**
	 * Both consulting views receive every onActivityResult call, which is why they are kept in
	 * fields.
	 */
	private ConsultingServiceView consultingServiceView;

	private ContinueConsultingView continueConsultingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation follows the SDK-wide landscape flag and is requested before any content view
		// is built; the sensor variants still allow both rotations of the chosen orientation.
		if (GameSdk.getInstance(this).isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// Each branch rereads the TYPE extra and the first equal constant wins; equals is called
		// on the constant, so a null extra matches nothing.
		if (PROBLEM_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			// The back listener calls onBackPressed, which this class overrides to finish, so
			// pressing it closes the activity.
			ProblemView view = new ProblemView(OtherActivity.this, getIntent()
					.getStringExtra("title"), getIntent().getStringExtra(
					"content"), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			setContentView(view);
		} else if (FEEDBACK_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			FeedbackView view = new FeedbackView(OtherActivity.this);
			view.setFinishListener(OtherActivity.this);
			setContentView(view);
		} else if (SERVICE_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			CustomerServiceView view = new CustomerServiceView(
					OtherActivity.this, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
			setContentView(view);
		} else if (PROBLEM_LIST_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			ProblemListView view = new ProblemListView(OtherActivity.this,
					getIntent().getStringExtra("class_type"),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
			setContentView(view);
		} else if (FLOATBOX_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			FloatCenterView view = new FloatCenterView(OtherActivity.this);
			view.setFinishListener(OtherActivity.this);
			setContentView(view);
		} else if (FLOATBOX_DETAIL_TYPE
				.equals(getIntent().getStringExtra(TYPE))) {
			// Landscape gets the full detail view and portrait the lite one, both built from the
			// "code" extra; the rest of the class null-checks each, since only one is set.
			if (GameSdk.getInstance(OtherActivity.this).isLandscape()) {
				floatBoxDetailView = new FloatBoxDetailView(OtherActivity.this,
						getIntent().getStringExtra("code"));
				floatBoxDetailView.setFinishListener(OtherActivity.this);
				setContentView(floatBoxDetailView);
			} else {
				floatBoxDetailLiteView = new FloatBoxDetailLiteView(
						OtherActivity.this, getIntent().getStringExtra("code"));
				floatBoxDetailLiteView.setFinishListener(OtherActivity.this);
				setContentView(floatBoxDetailLiteView);
			}
		} else if (MANUALPAY_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			// Reads the PayInfo under "pay_info", whereas the password branch below reads it under
			// "payInfo"; a caller must use the key for the type it launches.
			ManualPayView view = new ManualPayView(OtherActivity.this,
					(PayInfo) getIntent().getSerializableExtra("pay_info"),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
			setContentView(view);
		} else if (AUTHENTICATE_PAYMENT_PASSWORD_TYPE
				.equals(getIntent().getStringExtra(TYPE))) {
			PaymentPasswordView view = new PaymentPasswordView(
					OtherActivity.this,
					(PayInfo) getIntent().getSerializableExtra("payInfo"),
					getIntent().getStringExtra("ext"));
			view.setFinishListener(OtherActivity.this);
			// On a result the activity returns RESULT_OK with the integer result and a fixed
			// payment_type extra to its caller, then finishes; leaving through the finish listener
			// sets no result.
			view.setPaymentPasswordListener(new PaymentPasswordView.PaymentPasswordListener() {

				@Override
				public void onResult(int result) {
					Intent data = new Intent();
					data.putExtra("result", result);
					data.putExtra("payment_type", "wanyoubi");
					setResult(Activity.RESULT_OK, data);
					OtherActivity.this.finish();
				}
			});
			setContentView(view);
		} else if (STATEMENT_OF_PAYMENT_VIEW_TYPE.equals(getIntent()
				.getStringExtra(TYPE))) {
			StatementOfPaymentView view = new StatementOfPaymentView(
					OtherActivity.this, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
			setContentView(view);
		} else if (CERTIFICATION_PHONE_TYPE.equals(getIntent().getStringExtra(
				TYPE))) {
			// Two-step flow: once a code is sent, the content switches to a BindPhoneDialog for
			// the same number, and its back listener swaps the stored verify view back in without
			// finishing.
			certificationPhoneView = new PhoneVerifyView(OtherActivity.this);
			certificationPhoneView.setFinishListener(OtherActivity.this);
			certificationPhoneView
					.setSendSuccessCallback(new PhoneVerifyView.SendSuccessCallback() {

						@Override
						public void onSendSuccess(final String phoneNumber) {
							BindPhoneDialog bindPhoneView = new BindPhoneDialog(
									OtherActivity.this, phoneNumber,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											setContentView(certificationPhoneView);
										}
									});
							bindPhoneView.setFinishListener(OtherActivity.this);
							setContentView(bindPhoneView);
						}
					});
			setContentView(certificationPhoneView);
		} else if (CHANGE_PASSWORD_TYPE
				.equals(getIntent().getStringExtra(TYPE))) {
			// The tab index comes from "tab_number", falling back to the login-password-change tab
			// when the extra is absent.
			PasswordView passwordView = new PasswordView(OtherActivity.this,
					getIntent().getIntExtra("tab_number", PasswordView.TYPE_LOGIN_PASSWORD_CHANGE));
			passwordView.setFinishListener(OtherActivity.this);
			setContentView(passwordView);
		} else if (CORRELATION_ACCOUNT_TYPE.equals(getIntent().getStringExtra(
				TYPE))) {
			CorrelationAccountView correlationAccountView = new CorrelationAccountView(
					OtherActivity.this);
			// A registered account goes back to the caller as the "account" extra with RESULT_OK,
			// the same extra onActivityResult reads for CORRELATION_REQUEST_CODE.
			correlationAccountView
					.setCorrelationAccountListener(new CorrelationAccountView.CorrelationAccountListener() {

						@Override
						public void onAccountRegistered(String account) {
							Intent data = new Intent();
							data.putExtra("account", account);
							setResult(Activity.RESULT_OK, data);
							OtherActivity.this.finish();
						}
					});
			correlationAccountView.setFinishListener(OtherActivity.this);
			setContentView(correlationAccountView);
		} else if (REAL_NAME_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			RealNameVerifyView realNameVerifyView = new RealNameVerifyView(
					OtherActivity.this);
			realNameVerifyView.setFinishListener(OtherActivity.this);
			setContentView(realNameVerifyView);
		} else if (REAL_NAME_INFO_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			RealNameInfoView realNameInfoView = new RealNameInfoView(
					OtherActivity.this);
			realNameInfoView.setFinishListener(OtherActivity.this);
			setContentView(realNameInfoView);
		} else if (UNBINDING_PHONE_TYPE.equals(getIntent().getStringExtra(TYPE))) {
			// Same in-place swap as phone certification: each start of verification builds a new
			// verify view, whose back listener restores the stored start view.
			unbindPhoneView = new UnbindPhoneStartView(OtherActivity.this);
			unbindPhoneView
					.setUnbindPhoneStartListener(new UnbindPhoneStartView.UnbindPhoneStartListener() {

						@Override
						public void onStartVerify() {
							unbindPhoneVerifyView = new UnbindPhoneVerifyView(
									OtherActivity.this, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											setContentView(unbindPhoneView);
										}
									});
							unbindPhoneVerifyView.setFinishListener(OtherActivity.this);
							setContentView(unbindPhoneVerifyView);
						}
					});
			unbindPhoneView.setFinishListener(OtherActivity.this);
			setContentView(unbindPhoneView);
		} else if (INSIDE_WEBVIEW_TYPE
				.equals(getIntent().getStringExtra(TYPE))) {
			// The "is_show" flag defaults to false when absent; the url and title extras are
			// passed on as read, possibly null.
			InsideWebView insideWebView = new InsideWebView(OtherActivity.this,
					getIntent().getStringExtra("url"), getIntent()
							.getBooleanExtra("is_show", false), getIntent()
							.getStringExtra("title"));
			insideWebView.setFinishListener(OtherActivity.this);
			setContentView(insideWebView);
		} else if (CONSULTING_SERVICE_TYPE.equals(getIntent().getStringExtra(
				TYPE))) {
			consultingServiceView = new ConsultingServiceView(OtherActivity.this);
			consultingServiceView.setFinishListener(OtherActivity.this);
			setContentView(consultingServiceView);
		} else if (PROBLEM_DETAIL_TYPE.equals(getIntent().getStringExtra(
				TYPE))) {
			problemDetailView = new ProblemDetailView(OtherActivity.this,
					getIntent().getStringExtra("id"));
			problemDetailView.setFinishListener(OtherActivity.this);
			setContentView(problemDetailView);
		} else if (CONTINUE_CONSULTING_SERVICE_TYPE.equals(getIntent()
				.getStringExtra(TYPE))) {
			continueConsultingView = new ContinueConsultingView(OtherActivity.this,
					getIntent().getStringExtra("id"));
			continueConsultingView.setFinishListener(OtherActivity.this);
			setContentView(continueConsultingView);
		}
	}

	/**
	 * Finishes at once instead of stepping back through swapped content views, so the system back
	 * key in a multi-step flow closes the whole activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Views call this when done; routing it through onBackPressed gives both exits one path.
	 */
	@Override
	public void onFinish() {
		onBackPressed();
	}

	/**
	 * Every result, whatever its code, goes to the consulting views first; then, only for
	 * RESULT_OK, whichever float box detail view exists is updated.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(consultingServiceView!=null){
			consultingServiceView.onActivityResult(requestCode, resultCode, data);
		}
		if(continueConsultingView!=null){
			continueConsultingView.onActivityResult(requestCode, resultCode, data);
		}
		if (Activity.RESULT_OK == resultCode) {
			// A correlation result needs a non-empty "account" extra, which is pushed to the
			// detail view; with an empty one, this condition fails and control moves on to the
			// remaining request-code checks.
			if (requestCode == AccountSafetyView.CORRELATION_REQUEST_CODE
					&& !StringUtil.isEmpty(data.getStringExtra("account"))) {
				if (floatBoxDetailView != null) {
					floatBoxDetailView.setCorrelationAccount(data.getStringExtra("account"));
				}
				if (floatBoxDetailLiteView != null) {
					floatBoxDetailLiteView.setCorrelationAccount(data.getStringExtra("account"));
				}
			} else if (requestCode == RealNameVerifyView.REQUEST_CODE) {
				if (floatBoxDetailView != null) {
					floatBoxDetailView.refresh(1);
				}
				if (floatBoxDetailLiteView != null) {
					floatBoxDetailLiteView.refresh(1);
				}
			} else if (requestCode == AccountSafetyView.UNBIND_REQUEST_CODE
					|| requestCode == BindPhoneDialog.BIND_REQUEST_CODE) {
				if (floatBoxDetailView != null) {
					floatBoxDetailView.refresh(0);
				}
				if (floatBoxDetailLiteView != null) {
					floatBoxDetailLiteView.refresh(0);
				}
			}
		}
	}

	/**
	 * Resume and pause are relayed only to the float box detail view; the other hosted views get
	 * no lifecycle calls.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (floatBoxDetailView != null) {
			floatBoxDetailView.resume();
		}
		if (floatBoxDetailLiteView != null) {
			floatBoxDetailLiteView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (floatBoxDetailView != null) {
			floatBoxDetailView.pause();
		}
		if (floatBoxDetailLiteView != null) {
			floatBoxDetailLiteView.pause();
		}
	}
}
