/*
 * Lets the user send the card selected in a gallery to typed email addresses and to checked nearby
 * users found by a BeamClient. send validates the addresses and marks the screen busy. It then
 * sends a beam connection request when any user is checked, and otherwise calls the email-stage
 * callback directly with a null intent; sendEmails posts the addresses along with the last known
 * location. Overscrolling slides the content panel over the gallery through delayed Handler
 * messages, and flyOut animates the sent card away before finishing or starting a follow-up
 * activity. The beam client runs between onResume and onPause and is stopped while a send is busy.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.data.CheckableListAdapter;
import com.galritix.android.data.ModelListAdapter;
import com.galritix.android.data.SelectionListener;
import com.galritix.android.location.BeamClient;
import com.galritix.android.location.NearbyUsersListener;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.model.UserInfo;
import com.galritix.android.model.ValidationError;
import com.galritix.android.model.access.Users;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.EditTextBinder;
import com.galritix.android.view.CardGallery;
import com.galritix.android.view.FlippableCardView;
import com.galritix.android.view.LinearLayoutListView;
import com.galritix.android.view.OverscrollListener;
import com.galritix.android.view.OverscrollView;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.anim.EaseInOutInterpolator;
import com.galritix.android.view.autoList.ItemAdapter;
import com.galritix.android.view.autoList.item.BackgroundItemFactory;
import com.galritix.android.view.autoList.item.EmailItemFactory;
import com.galritix.android.view.autoList.item.RemovableItemFactory;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.drawables.BottomLineDrawable;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;
import com.galritix.android.view.drawables.TopShadowDrawable;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity
	extends BaseActivity
	implements 	Handler.Callback,
				SelectionListener,
				NearbyUsersListener,
                OverscrollListener {

	/**
	 * Message codes for handler. APPEAR_START and APPEAR_END slide the content panel, FLY_OUT
	 * animates the sent card away, and START_ACTIVITY starts the Intent in obj and then finishes
	 * this activity.
	 */
	private static final int APPEAR_START = 0;
	private static final int APPEAR_END = 1;
	private static final int FLY_OUT = 2;
	private static final int START_ACTIVITY = 3;

	/**
	 * Sound pool id of the swoosh, valid only from onResume until the pool is released in onPause.
	 */
	private int swooshSoundId;

	/**
	 * True while the content panel is slid up over the gallery; setPanelExpanded ignores calls
	 * that would not change it.
	 */
	private boolean panelExpanded;

	View contentView;

	private LinearLayoutListView emailListView;
	private LinearLayoutListView beamListView;
	private CheckableListAdapter beamAdapter;
	private ModelListAdapter<UserInfo> sharerAdapter;
	private ItemAdapter<String> emailList;

	private Button sendButton;
	private TitleBar titleBar;

	private ViewGroup beamStatusView;
	private ImageView beamStatusIcon;
	private TextView beamStatusMessage;
    private OverscrollView scrollView;
	View focusDummy;

	/**
	 * Created lazily by ensureHandler; every delayed animation and start message goes through it
	 * to handleMessage.
	 */
	Handler handler;

	BeamClient beamClient;
	private AnimationDrawable scanAnimation;

	CardGallery cardGallery;
	View galleryFrame;

	private View successView;

	boolean firstRun = true;

	/**
	 * Highlight bindings added for invalid email rows by the last send attempt, unbound at the
	 * start of the next one.
	 */
	ArrayList<EditTextBinder> emailHighlights = new ArrayList<EditTextBinder>();

	/**
	 * Cleared by setBusy, so overscroll cannot move the panel while a send is in progress.
	 */
	boolean overscrollEnabled = true;

	/**
	 * Posts to card_email/<card id> with OAuth; with an empty list no request is made and callback
	 * gets intent at once. Entries that CacheKeyUtils.trim turns into an empty string are left out
	 * of the body.
	 */
	final void sendEmails(UserCardPair pair, List<String> emails, Intent intent, ResultCallback<Intent> callback) {
		if (!emails.isEmpty()) {
			App.getInstance().getAnalyticsTracker().trackEvent("share", "email", "");
			JsonRequest request = new JsonRequest("card_email/" + pair.getId(),
					HttpMethod.POST, true, new ShareCallback(this, callback, intent));
			request.enableOAuth();
			try {
				List<String> trimmedEmails = new ArrayList<String>();
				for (String email : emails) {
					String trimmed = CacheKeyUtils.trim(email);
					if (!"".equals(trimmed)) {
						trimmedEmails.add(trimmed);
					}
				}
				JSONObject body = new JSONObject();
				body.put("emails", new JSONArray(trimmedEmails));
				// The geo object is added only when the location tracker has a last location;
				// latitude and longitude go out as strings, e.g. 52.5 becomes "52.5".
				Location location = beamClient.getLocationTracker().getLastLocation();
				if (location != null) {
					JSONObject geo = new JSONObject();
					geo.put("lat", Double.toString(location.getLatitude()));
					geo.put("lon", Double.toString(location.getLongitude()));
					body.put("geo", geo);
				}
				request.setJsonBody(body);
				getWorker().schedule(request);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
			}
		} else {
			callback.onResult(intent);
		}
	}

	/**
	 * Hides the keyboard and collapses the panel, then starts the fly-out after 500 ms. arg1 = 1
	 * (no intent) becomes finishWhenDone in handleMessage. With an intent, START_ACTIVITY fires at
	 * 1300 ms, 800 ms after the fly-out starts.
	 */
	final void flyOut(FlippableCardView view, Intent intent) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(focusDummy.getWindowToken(), 0);
		setPanelExpanded(false);
		ensureHandler();
		Message flyMessage = new Message();
		flyMessage.what = FLY_OUT;
		flyMessage.obj = view;
		if (intent == null) {
			flyMessage.arg1 = 1;
		}
		handler.sendMessageDelayed(flyMessage, 500);
		if (intent != null) {
			Message startMessage = new Message();
			startMessage.what = START_ACTIVITY;
			startMessage.obj = intent;
			handler.sendMessageDelayed(startMessage, 1300);
		}
	}

	/**
	 * Does nothing without a selected pair. Any invalid address blocks the whole send and only
	 * highlights rows and shows a toast; otherwise the busy state is set and the chain starts with
	 * the beam request, or directly with the email stage if no nearby user is checked.
	 */
	final void send() {
		UserCardPair pair = cardGallery.getSelectedPair();
		FlippableCardView view = cardGallery.getSelectedCard();
		if (pair == null)
			return;

		List<String> emails = emailList.getValues();
		Set<String> beamKeys = beamAdapter.getCheckedKeys();
		EditTextBinder.unbindAll(emailHighlights);
		ArrayList<ValidationError> errors = new ArrayList<ValidationError>();
		// The error path is the row index as text, e.g. "2" for the third address, which findView
		// resolves against emailListView.
		int index = 0;
		for (String email : emails) {
			if (!CacheKeyUtils.isValidEmail(CacheKeyUtils.trim(email))) {
				errors.add(new ValidationError(Integer.toString(index), ""));
			}
			index++;
		}
		if (!errors.isEmpty()) {
			EditTextIconHelper highlightFactory = new EditTextIconHelper();
			for (ValidationError error : errors) {
				emailHighlights.addAll(EditTextBinder.bindEditTexts(error.findView(emailListView), highlightFactory));
			}
			Toast toast = Toast.makeText(this, R.string.share_email_invalid, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		if (errors.isEmpty()) {
			// Callbacks are built inner-first: the email stage receives the fly-out stage, and the
			// beam stage receives the email stage.
			ShareCardCallback flyOutCallback = new ShareCardCallback(this, view);
			ResultCallback<Intent> emailCallback = new ShareIntentCallback(this, pair, emails, flyOutCallback);
			setBusy(true);
			if (!beamKeys.isEmpty()) {
				String id = pair.getId();
				App.getInstance().getAnalyticsTracker().trackEvent("share", "beam", "");
				beamClient.sendConnectionRequest(id, beamKeys, new ShareLocationCallback(this, emailCallback));
			} else {
				// No beam request, so the email stage starts with a null intent.
				emailCallback.onResult(null);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enter transition; onBackPressed plays the mirrored fade_in/slide_down pair on exit.
		overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
		setContentView(R.layout.share);

		focusDummy = findViewById(R.id.focus_dummy);

		findViewById(R.id.share_buttons_top).setBackgroundDrawable(new BottomLineDrawable());
		findViewById(R.id.share_buttons_bottom).setBackgroundDrawable(new TopShadowDrawable());

		beamStatusView = (ViewGroup) findViewById(R.id.share_beamstatus);
		beamStatusIcon = (ImageView) findViewById(R.id.share_beamstatus_icon);
		beamStatusMessage = (TextView) findViewById(R.id.share_beamstatus_message);
		scanAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.scan);
		beamStatusView.setBackgroundDrawable(new StatefulEdgeDrawable());

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.tab_share));

        scrollView = (OverscrollView) findViewById(R.id.share_scroll);
        scrollView.setOverscrollListener(this);
		contentView = findViewById(R.id.share_content);
		galleryFrame = findViewById(R.id.share_gallery_frame);
		cardGallery = (CardGallery) findViewById(R.id.share_gallery);
		cardGallery.disableFlip();

		successView = findViewById(R.id.share_success);

        emailListView = (LinearLayoutListView) findViewById(R.id.share_email);
        // Each email row comes from EmailItemFactory, wrapped by RemovableItemFactory and then
        // BackgroundItemFactory.
        emailList = new ItemAdapter<String>(
                        new BackgroundItemFactory<String>(
                                new RemovableItemFactory<String>(
                                        this,
                                        new EmailItemFactory(this))));
        emailList.setFocusListener(new ShareFocusChangeListener(this));
        emailList.registerDataSetObserver(new ShareDataChangeObserver(this));
		emailListView.setAdapter(emailList);

		beamListView = (LinearLayoutListView) findViewById(R.id.share_beam);
		// Starts empty; onNearbyUsers replaces its items with each list the beam client reports.
		sharerAdapter = new ModelListAdapter<UserInfo>(this, R.layout.sharer_item, getWorker(), Collections.<UserInfo>emptyList());
		// beamAdapter collects the checks on nearby users; send passes its checked keys to the
		// beam request, and its changes reach onSelectionChanged.
		beamAdapter = new CheckableListAdapter(sharerAdapter);
		beamAdapter.setSelectionListener(this);
		beamListView.setAdapter(beamAdapter);

		beamClient = new BeamClient(this, getWorker());
		beamClient.setListener(this);
	}

	@Override
	protected void onResume() {
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();

		// The send button is rebuilt on each resume and installed as the title bar action button,
		// so its enabled state is recomputed here.
		sendButton = new Button(this, 9);
		sendButton.setText(R.string.share_send);
		sendButton.setOnClickListener(new ShareReloadClickListener(this));
		updateSendEnabled();
		App.requireTitleBarController().setActionButton(sendButton);

		Users.getInstance().fetchCurrentRefresh(getWorker(), false, new ShareUserCallback(this));

		// The shared pool is released in onPause, so the sound is loaded again on every resume.
		swooshSoundId = App.getInstance().getSoundPool().load(this,  R.raw.outgoing_swoosh, 0);

		// Scanning runs only while resumed; onPause stops it.
		beamClient.start();
	}

    /**
     * Back first collapses an expanded panel; only a press with the panel collapsed leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (panelExpanded)
            setPanelExpanded(false);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		beamClient.stop();
		// Released here rather than in onStop, which comes after the next screen has loaded its
		// sounds into the same pool.
		App.getInstance().releaseSoundPool();
	}

	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}

	/**
	 * Location trouble: the status strip becomes clickable and opens a dialog carrying
	 * errorMessage.
	 */
	@Override
	public final void onError(String errorMessage) {
		beamStatusIcon.setImageResource(R.drawable.scan_unavailable);
		beamStatusMessage.setText(R.string.share_location_problems);
		beamStatusView.setClickable(true);
		beamStatusView.setOnClickListener(new ShareLocationDialogListener(this, errorMessage));
	}

	/**
	 * Connection trouble: tapping the strip goes to the wireless settings listener instead.
	 */
	@Override
	public final void onFailure() {
		beamStatusIcon.setImageResource(R.drawable.scan_unavailable);
		beamStatusMessage.setText(R.string.share_connection_problems);
		beamStatusView.setClickable(true);
		beamStatusView.setOnClickListener(new ShareWirelessSettingsClickListener(this));
	}

	@Override
	public final void onNearbyUsers(List<UserInfo> nearbyUsers) {
		// The status strip shows only while nobody is nearby; any user in the list hides it.
		beamStatusView.setVisibility(nearbyUsers.isEmpty() ? View.VISIBLE : View.GONE);
		sharerAdapter.setItems(nearbyUsers);
	}


	@Override
	public final void onSelectionChanged() {
		updateSendEnabled();
	}

	/**
	 * Enabled when the email list holds more than one row or at least one nearby user is checked,
	 * so a single row alone leaves it disabled. Reads sendButton, which onResume creates.
	 */
	final void updateSendEnabled() {
		sendButton.setEnabled(
				emailList.getCount() > 1 ||
				!beamAdapter.getCheckedKeys().isEmpty());
	}


	/**
	 * Back to the searching state: the scan animation shows and the strip stops being clickable,
	 * dropping any listener set by onError or onFailure.
	 */
	@Override
	public final void onPaused() {
		beamStatusIcon.setImageDrawable(scanAnimation);
		beamStatusMessage.setText(R.string.share_searching);
		beamStatusView.setOnClickListener(null);
		beamStatusView.setClickable(false);
	}

    public final void playSwoosh() {
		// Full volume on both channels, priority 0, no loop, normal playback rate.
		App.getInstance().getSoundPool().play(swooshSoundId, 1, 1, 0, 0, 1);
    }

	/**
	 * The scroll view returns to the top first. Any pending slide from an earlier toggle is
	 * cancelled before the new one is queued 50 ms later, so quick toggles do not play both.
	 */
	final void setPanelExpanded(boolean value) {
		if(panelExpanded == value)
			return;
		
		panelExpanded = value;
		ensureHandler();
		handler.removeMessages(APPEAR_START);
		handler.removeMessages(APPEAR_END);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            scrollView.smoothScrollTo(0, 0);
        } else
            scrollView.scrollTo(0, 0);
		if (value) {
			handler.sendEmptyMessageDelayed(APPEAR_START, 50);
		} else {
			// On collapse the keyboard is hidden and focus is parked on focusDummy.
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(focusDummy.getWindowToken(), 0);
			focusDummy.requestFocus();
			
			handler.sendEmptyMessageDelayed(APPEAR_END, 50);

		}
	}

	final void ensureHandler() {
		if(handler == null)
			handler = new Handler(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		// arg1 = 1 means no follow-up intent; ActivityHolder gets that flag through the animation
		// listener wrapper.
		case FLY_OUT:
            FlippableCardView view = (FlippableCardView) msg.obj;
			final boolean finishWhenDone = msg.arg1 == 1;
			ActivityHolder listener;
			successView.setVisibility(View.VISIBLE);
            listener = new ActivityHolder(this, finishWhenDone);
			Animation flyAnimation = AnimationUtils.loadAnimation(this, R.anim.fly_out);
            flyAnimation.setAnimationListener(new ShareAnimationListenerWrapper(this, listener));
			view.startAnimation(flyAnimation);
			return true;
		case APPEAR_START:
			// Slides the content up by the gallery frame's current height, e.g. 300 px ends at
			// -300; fillAfter keeps it there after the 400 ms animation.
			int height = galleryFrame.getHeight();
			TranslateAnimation up = new TranslateAnimation(0, 0, 0, -height);
			up.setInterpolator(new EaseInOutInterpolator());
			up.setFillAfter(true);
			up.setFillEnabled(true);
			up.setDuration(400);
			up.setAnimationListener(new AppearStartListener(this, up));
			contentView.startAnimation(up);
			return true;
		case APPEAR_END:
			// The reverse slide starts at -height and, with fillBefore, is drawn there until it
			// begins; the gallery frame is made visible first so it is uncovered as the content
			// moves down.
			height = galleryFrame.getHeight();
			TranslateAnimation down = new TranslateAnimation(0, 0, -height, 0);
			down.setInterpolator(new EaseInOutInterpolator());
			down.setFillBefore(true);
			down.setFillEnabled(true);
			down.setDuration(400);
			galleryFrame.setVisibility(View.VISIBLE);
			down.setAnimationListener(new AppearEndListener(this, down));
			contentView.startAnimation(down);
			return true;
		case START_ACTIVITY:
            // The follow-up activity starts before this one finishes.
            startActivity((Intent) msg.obj);
            finish();
			return true;
		}
		// Unknown codes are reported as unhandled.
		return false;
	}

	/**
	 * Overscroll at the bottom expands the panel and at the top collapses it.
	 */
	@Override
	public final void onOverscroll(boolean isTop) {
        if (overscrollEnabled) {
            setPanelExpanded(!isTop);
        }
	}

	/**
	 * While busy, the button shows loading, the gallery, email editing and overscroll are
	 * disabled, and beam scanning stops; false reverses all of it and restarts scanning.
	 */
	final void setBusy(boolean busy) {
		sendButton.setLoading(busy);
        overscrollEnabled = !busy;
		cardGallery.setEnabled(!busy);
		emailList.setEditable(!busy);
        if (busy)
            beamClient.stop();
        else
            beamClient.start();
	}
}
