/*
 * Runs a chat screen where the user talks with a remote bot by typing or speaking, and each reply
 * is shown with a translation into the native language from settings. initComponent and
 * getCurrentBot read the bot names, ids and language, and open the message store, before
 * onCreateView loads the stored history. queryText stores and shows the user's message, then
 * starts LoadDataChatBot on a background pool after a short timer. That task's onPostExecute
 * stores, shows and may speak the reply. querySuggest and LoadDataSuggest ask a support bot for a
 * suggested answer the same way, and both tasks share the static attempConnect counter.
 */
package braromex.gpaddychat.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cocosw.bottomsheet.BottomSheet;
import com.filippudak.ProgressPieView.ProgressPieView;
import com.gpaddyads.utilitys.ConnectionUtility;

import braromex.gpaddychat.R;
import braromex.gpaddychat.activity.SettingsActivity;
import braromex.gpaddychat.adapterview.ChatAdapter;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.enums.Bot;
import braromex.gpaddychat.enums.Language;
import braromex.gpaddychat.enums.TypeChat;
import braromex.gpaddychat.function.ClipbroardManager;
import braromex.gpaddychat.function.GoogleRecognizer;
import braromex.gpaddychat.function.GoogleSpeech;
import braromex.gpaddychat.function.GoogleTranslate;
import braromex.gpaddychat.function.ISpeechManager;
import braromex.gpaddychat.model.Message;
import braromex.gpaddychat.model.User;
import braromex.gpaddychat.utils.NetwordUtils;
import braromex.gpaddychat.utils.ServerBot;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * Mode, language and retry state live in static fields, so they are shared by every instance of
 * the class; initComponent resets several of them each time a view is created.
 */
public class FragmentChat extends Fragment {
	public static final long LIMIT_TIME_EDIT = 2000;
	/**
	 * Number of slow replies (over ten seconds each) after which queryText refuses to send; with
	 * 2, two slow replies in a row block the next send until a one-second timer clears the count.
	 */
	public static final int COUNTER_ATTEMP = 2;
	private ListView listViewChat;
	private EditText editInput;
	private LinearLayout buttonSend;
	private ImageView buttonRecognizer, buttonSetting, buttonKeybroard,buttonRecognizerVoice,buttonSettingVoice, buttonSuggest;
	private static long duringTextChange;

	private ChatManagement messageManagement;
	private List<Message> messages;
	/**
	 * True when replies are spoken aloud; set by the mode menu and cleared by the keyboard button.
	 */
	private static boolean voiceResponse;
	/**
	 * True when recognized speech is sent at once instead of being placed in the input box, and
	 * when an accepted suggestion is sent instead of being typed in.
	 */
	private static boolean autoChat;
	private ProgressPieView progressPieView;
	private ProgressPieView progressPieViewVoice;
	private ProgressPieView progressPieViewSuggest;
	private ChatAdapter adapter;
	private static long duringResponse;
	/**
	 * Counts slow replies; a reply that arrives within ten seconds resets it to 0, and queryText
	 * clears it one second after refusing a send.
	 */
	private static int attempConnect;
	/**
	 * Set when a microphone button starts the recognizer, so onActivityResult reads a recognizer
	 * result only after such a launch.
	 */
	private static boolean check;
	private ServerBot bot;
	private GoogleSpeech gooogleSpeech;
	private ISpeechManager iSpeechManager;
	private BottomSheet sheet;
	/**
	 * Language replies are translated from; fixed to English, matching the US locale given to the
	 * fallback speech output.
	 */
	private static String currentLanguage;
	/**
	 * Native language chosen in settings, read in initComponent and again in onResume.
	 */
	private static String targetLanguage;
	/**
	 * Stored bot ids; an empty id makes the background task ask ServerBot for one before the
	 * request.
	 */
	private static String currentBotId;
	private static String supportBotId;
	private Bot supportBot;
	private Bot currentBot;
	private  int idBot;

	/**
	 * Each timer runs one task and then cancels itself, so a new Timer is made for every send,
	 * suggestion or refusal.
	 */
	private Timer timerWaiter;
	private Timer timerAttemp;
	private Timer timeSuggest;

	/**
	 * Base strings produced by StorageDicUtils.decrytString in initComponent; each request URL is
	 * one of them followed by a bot id.
	 */
	private String urlDetailMain;
	private String urlDetail;
	private RelativeLayout layoutVoiceChat;
	private LinearLayout layoutInputChat;
	private String urlTeacher;
	// The tasks read settings and translate off the UI thread, where the fragment may be detached.
	private Context appContext;

	/**
	 * Must run before the views are bound: it fills messageManagement, idBot and currentBot, which
	 * onCreateView uses at once to load history and the bot icon.
	 */
	private void initComponent() {
		appContext = getActivity().getApplicationContext();
		duringResponse = 1000;
		check = false;
		attempConnect = 0;
		autoChat = false;
		getCurrentBot(false);

		// Fallback voice for replies when the other speech manager is unavailable or busy.
		gooogleSpeech = GoogleSpeech.getNewInstance(getActivity());
		gooogleSpeech.setLocate(Locale.US);
		iSpeechManager = ISpeechManager.getInstance(getActivity());
		currentLanguage = Language.ENGLISH.getCode().getCodeCountry();
		String currentCountry = StorageDicUtils.getStringInSharePreference(
				Config.NATIVE_LANGUAGE, getActivity());
		// Maps the stored country name to its language code, the target of every reply
		// translation.
		targetLanguage = Language.getCodeByNameCountry(currentCountry)
				.getCode().getCodeCountry();

		urlDetailMain = StorageDicUtils.decrytString(getActivity(),
				"");
		urlDetail = StorageDicUtils.decrytString(getActivity(),
				"");
		urlTeacher = StorageDicUtils.decrytString(getActivity(),
				"");
	}

	private void bindView(View rootView) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the native language each time the screen returns, so a change made in
		// SettingsActivity applies to the next reply.
		String currentCountry = StorageDicUtils.getStringInSharePreference(
				Config.NATIVE_LANGUAGE, getActivity());
		targetLanguage = Language.getCodeByNameCountry(currentCountry)
				.getCode().getCodeCountry();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Gets the store instance and asks it to clean the messages kept under the current bot id
		// when the fragment is destroyed.
		messageManagement = ChatManagement.getInstance(getActivity());
		messageManagement.cleanMessage(idBot);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat, container,
				false);
		// Runs before any view lookup because the history and bot icon below need
		// messageManagement, idBot and currentBot from it.
		initComponent();

		layoutInputChat = (LinearLayout) view.findViewById(R.id.layout_input_chat);
		layoutVoiceChat = (RelativeLayout) view.findViewById(R.id.layout_voice_chat);
		listViewChat = (ListView) view.findViewById(R.id.listview_chat);
		buttonSend = (LinearLayout) view.findViewById(R.id.layout_button_send);
		buttonRecognizer = (ImageView) view
				.findViewById(R.id.image_button_recognizer);
		buttonSetting = (ImageView) view.findViewById(R.id.image_button_setting);

		buttonRecognizerVoice = (ImageView) view
				.findViewById(R.id.image_recognizer_voice);
		buttonKeybroard = (ImageView) view.findViewById(R.id.image_action_keyroard);
		buttonSettingVoice = (ImageView) view.findViewById(R.id.image_action_setting);
		buttonSuggest = (ImageView) view.findViewById(R.id.image_button_idea);

		editInput = (EditText) view.findViewById(R.id.edit_input_chat);

		progressPieView = (ProgressPieView) view.findViewById(R.id.progress_pie_view);
		progressPieView.setProgressColor(getResources().getColor(R.color.color_progress_pie_view));
		progressPieView.setStrokeColor(getResources().getColor(R.color.color_progress_pie_view));

		progressPieViewSuggest = (ProgressPieView) view.findViewById(R.id.progress_pie_view_suggest);

		progressPieViewVoice = (ProgressPieView) view.findViewById(R.id.progress_pie_view_voice);
		progressPieViewVoice.setProgressColor(getResources().getColor(R.color.color_progress_pie_view));
		progressPieViewVoice.setStrokeColor(getResources().getColor(R.color.color_progress_pie_view));

		// This same list is read by the long-click handler, the suggestion lookup and every
		// scroll-to-end call.
		messages = messageManagement.getAllMessageByUser(idBot);
		// The icon URL comes from the stored user whose name matches the current bot.
		String urlIconBot = messageManagement.getUserByUserName(currentBot.getUserName()).getUrlIcon();
		adapter = new ChatAdapter(getActivity(), messages,urlIconBot);

		listViewChat.setAdapter(adapter);
		// Long-pressing a message offers to copy its text; the item id l is used as the index into
		// messages.
		listViewChat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, final long l) {

				final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
						SweetAlertDialog.WARNING_TYPE);

				dialog.setTitleText(messages.get((int) l).getContent());
				dialog.setContentText(getResources().getString(R.string.text_question_copy));

				dialog.setCancelText(getResources().getString(R.string.text_cancel_code));
				dialog.setConfirmText(getResources().getString(R.string.text_apply_code));
				dialog.showCancelButton(true);
				dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						dialog.dismiss();
					}
				});
				dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						ClipbroardManager.copyToClipboard(getActivity(),messages.get((int) l).getContent());
						dialog.dismissWithAnimation();
					}
				});
				dialog.show();

				return false;
			}
		});
		editInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				duringTextChange = System.currentTimeMillis();
			}

		});
		editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// When the input gains focus the list is refreshed and, once laid out,
					// scrolled toward its end so the newest messages are in view.
					adapter.notifyDataSetChanged();
					listViewChat.post(new Runnable() {
						@Override
						public void run() {
							listViewChat.smoothScrollToPosition(messages.size());
						}
					});
				}
			}
		});
		buttonSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sheet.show();
			}
		});
		buttonSuggest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stays empty if no bot message exists yet, and that empty string is then sent as
				// the suggestion query.
				String input = "";

				// the suggestion is based on the latest bot message
				for (int i = messages.size()-1; i >= 0; i--) {
					if (messages.get(i).getType() == TypeChat.BOT){
						input = messages.get(i).getContent();
						break;

					}
				}


				try {
					querySuggest(input);
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		buttonSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String input = editInput.getText().toString();
				// The box is cleared before the length check, so a blank entry is simply dropped
				// and nothing is sent.
				editInput.setText("");
				if (input.length() != 0) {
					try {
						queryText(input);
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}

		});
		// Opens the speech recognizer without changing autoChat, so the result fills the input box
		// unless a voice mode has turned automatic sending on.
		buttonRecognizer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoogleRecognizer googleRecognizer = GoogleRecognizer
						.getNewInstance(getActivity());
				googleRecognizer.promptSpeechInput();
				check = true;
			}
		});

		// Voice-layout microphone: it forces autoChat on, so onActivityResult sends the first
		// recognized phrase immediately.
		buttonRecognizerVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoogleRecognizer googleRecognizer = GoogleRecognizer
						.getNewInstance(getActivity());
				googleRecognizer.promptSpeechInput();
				check = true;
				autoChat = true;
			}
		});

		buttonSettingVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sheet.show();
			}
		});
		// Switches back to typing and turns off both automatic sending and spoken replies, the
		// same state as the text_to_text menu choice.
		buttonKeybroard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layoutInputChat.setVisibility(View.VISIBLE);
				layoutVoiceChat.setVisibility(View.GONE);
				editInput.requestFocus();
				autoChat = false;
				voiceResponse = false;
			}
		});


		// Built last in onCreateView, after the two buttons that show it are wired; four entries
		// each set the visible input layout plus the two mode flags, and one opens
		// SettingsActivity.
		sheet = new BottomSheet.Builder(getActivity()).icon(getRoundedBitmap(R.drawable.ic_question_chat)).title(getResources().getString(R.string.title_selection_chat)).sheet(R.menu.menu_conversation).listener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Voice in and voice out: voice layout shown, recognized speech sent at once,
				// reply spoken.
				if (which == R.id.voice_to_voice) {
					layoutInputChat.setVisibility(View.GONE);
					layoutVoiceChat.setVisibility(View.VISIBLE);
					autoChat = true;
					voiceResponse = true;
				}
				// Typed input with spoken replies.
				if (which == R.id.text_to_voice) {
					layoutInputChat.setVisibility(View.VISIBLE);
					layoutVoiceChat.setVisibility(View.GONE);
					autoChat = false;
					voiceResponse = true;
				}
				// Spoken input sent at once, replies shown as text only.
				if (which == R.id.voice_to_text) {
					layoutInputChat.setVisibility(View.GONE);
					layoutVoiceChat.setVisibility(View.VISIBLE);
					autoChat = true;
					voiceResponse = false;
				}
				if (which == R.id.text_to_text) {
					layoutInputChat.setVisibility(View.VISIBLE);
					layoutVoiceChat.setVisibility(View.GONE);
					autoChat = false;
					voiceResponse = false;
				}
				// Opens the settings screen; onResume then picks up a changed native language.
				if (which == R.id.setting) {
					Intent intent =new Intent(getActivity(), SettingsActivity.class);
					startActivity(intent);
				}


			}
		}).build();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Results are read only after a recognizer launch, and check is cleared afterwards so
		// later activity results are ignored.
		if (check) {
			List<String> listResult = GoogleRecognizer.getResultAfterStartActivity(requestCode, resultCode, data);
			// Example: with autoChat true and results ["how are you", "how are ya"], only "how are
			// you" is sent; with autoChat false it is put in the input box for editing.
			if (autoChat && listResult.size() != 0) {
				try {
					queryText(listResult.get(0));
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				if (listResult.size() != 0)
					editInput.setText(listResult.get(0));
			}
			check = false;
		}

	}
	/**
	 * Reads the current and support bot names and ids from preferences, parses the names into Bot
	 * values, and creates the store and the ServerBot the tasks use. idBot is the id of the stored
	 * user named like the current bot, and it keys both the history and new messages.
	 */
	private void getCurrentBot(boolean reset){
		String name = StorageDicUtils.getStringInSharePreference(
				Config.CURRENT_BOT, getActivity());

		String nameSupport = StorageDicUtils.getStringInSharePreference(
				Config.SUPPORT_BOT, getActivity());
		currentBotId = StorageDicUtils.getStringInSharePreference(
				Config.CURRENT_BOTID, getActivity());

		supportBotId = StorageDicUtils.getStringInSharePreference(
				Config.SUPPORT_BOTID, getActivity());

		supportBot = Bot.parseBot(nameSupport);
		currentBot = Bot.parseBot(name);
		messageManagement = ChatManagement.getInstance(getActivity());
		bot = new ServerBot(getActivity(),messageManagement);

		User user = messageManagement.getUserByUserName(name);
		idBot = user.getId();

	}

	// crops the image to a centered square and rounds it into a circle
	private Drawable getRoundedBitmap(int resource)
	{
		Bitmap src = BitmapFactory.decodeResource(getResources(), resource);
		Bitmap dst;

		// Crops a centered square whose side is the shorter edge: a 200x100 image gives x offset
		// 100-50 = 50, y 0, side 100; a 100x300 image gives x 0, y 150-50 = 100, side 100.
		if (src.getWidth() >= src.getHeight()){

			dst = Bitmap.createBitmap(
					src,
					src.getWidth()/2 - src.getHeight()/2,
					0,
					src.getHeight(),
					src.getHeight()
					);

		}else{

			dst = Bitmap.createBitmap(
					src,
					0,
					src.getHeight()/2 - src.getWidth()/2,
					src.getWidth(),
					src.getWidth()
					);
		}

		RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), dst);
		// A corner radius of half the side makes the square a circle, e.g. 50 for a 100x100 crop.
		roundedBitmapDrawable.setCornerRadius(dst.getWidth() / 2);
		roundedBitmapDrawable.setAntiAlias(true);
		return roundedBitmapDrawable;
	}

	/**
	 * Asks the support bot for a reply to input and offers it as the user's next message. Without
	 * a connection it only shows a toast; unlike queryText it does not check attempConnect before
	 * running, though its task still updates that counter.
	 */
	public void querySuggest(final String input) throws ExecutionException, InterruptedException{
		if (ConnectionUtility.isConnecteds(getActivity())) {
			// The suggest button is swapped for an animated pie until LoadDataSuggest finishes and
			// restores it.
			buttonSuggest.setVisibility(View.GONE);
			progressPieViewSuggest.setVisibility(View.VISIBLE);

			progressPieViewSuggest.setProgress(0);
			progressPieViewSuggest.setMax(100);
			progressPieViewSuggest.setAnimationSpeed(1);
			progressPieViewSuggest.animateProgressFill();
			progressPieViewSuggest.setOnProgressListener(new ProgressPieView.OnProgressListener() {
				@Override
				public void onProgressChanged(int progress, int max) {
				}

				@Override
				public void onProgressCompleted() {
					progressPieViewSuggest.setProgress(0);
				}
			});
			// A fresh timer is needed each time because the task cancels its own timer, and a
			// cancelled Timer cannot schedule again.
			timeSuggest = new Timer();
			final Timer suggestTimer = timeSuggest;
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					try {
						// get() blocks the timer thread, not the UI thread, until the background
						// work returns, so the timer is cancelled only after the request is done.
						new FragmentChat.LoadDataSuggest()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { supportBotId,
								supportBot.getUserName(),
								input }).get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					suggestTimer.cancel();
				}
			};
			// The request starts after a 500 ms delay.
			timeSuggest.schedule(task,500);



		} else {
			Toast.makeText(
					getActivity(),
					getResources().getString(
							R.string.paddy_toast_no_connect_restart),
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Sends input to the current bot unless attempConnect has reached COUNTER_ATTEMP or there is
	 * no connection. On success it shows progress pies, stores and displays the user's message,
	 * and starts LoadDataChatBot after 500 ms. Otherwise it shows a toast and clears the counter
	 * one second later, so a later try can go through.
	 */
	public void queryText( String input) throws ExecutionException, InterruptedException {

		if (attempConnect < COUNTER_ATTEMP
				&& ConnectionUtility.isConnecteds(getActivity())) {
			buttonSend.setVisibility(View.GONE);
			progressPieView.setVisibility(View.VISIBLE);

			progressPieView.setProgress(0);
			progressPieView.setMax(100);
			progressPieView.setAnimationSpeed(1);
			progressPieView.animateProgressFill();
			progressPieView.setOnProgressListener(new ProgressPieView.OnProgressListener() {
				@Override
				public void onProgressChanged(int progress, int max) {
				}

				@Override
				public void onProgressCompleted() {
					progressPieView.setProgress(0);
				}
			});
			//VOICE
			progressPieViewVoice.setVisibility(View.VISIBLE);
			progressPieViewVoice.setProgress(0);
			progressPieViewVoice.setMax(100);
			progressPieViewVoice.setAnimationSpeed(1);
			progressPieViewVoice.animateProgressFill();
			progressPieViewVoice.setOnProgressListener(new ProgressPieView.OnProgressListener() {
				@Override
				public void onProgressChanged(int progress, int max) {
				}

				@Override
				public void onProgressCompleted() {
					progressPieViewVoice.setProgress(0);
				}
			});

			// The user message is stored with an empty translation and with idBot, the same id
			// that keys the bot's reply and the history.
			Message message = new Message();
			message.setContent(input.trim());
			message.setTranslate("");
			message.setType(TypeChat.USER);
			message.setTime(StorageDicUtils.getCurrentDateFormatString());
			message.setIdUser(idBot);
			// Added to the adapter for display now and also written to the store.
			adapter.addMessage(message);
			adapter.notifyDataSetChanged();
			messageManagement.addMessage(message);
			listViewChat.post(new Runnable() {
				@Override
				public void run() {
					listViewChat.smoothScrollToPosition(messages.size());
				}
			});
			timerWaiter = new Timer();
			final Timer waiter = timerWaiter;
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					try {
						// The raw input is sent to the bot, while the stored message holds the
						// trimmed text.
						new FragmentChat.LoadDataChatBot()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { currentBotId,
								currentBot.getUserName(),
								input }).get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					waiter.cancel();
				}
			};
			timerWaiter.schedule(task,500);

		} else {
			Toast.makeText(
					getActivity().getApplicationContext(),
					getResources().getString(
							R.string.paddy_toast_no_connect_restart),
					Toast.LENGTH_SHORT).show();
			// Example: two slow replies set the counter to 2, so this send is refused; once the
			// timer fires one second later the counter is 0 and the next send is allowed.
			timerAttemp = new Timer();
			final Timer attemp = timerAttemp;
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					attempConnect = 0;
					attemp.cancel();

				}
			};
			timerAttemp.schedule(task,1000);


		}
	}
	/**
	 * Requests a suggestion from the support bot in the background and shows it in a confirm
	 * dialog. It uses the same URL bases and slow-reply rule as LoadDataChatBot but neither
	 * translates nor stores anything.
	 */
	class LoadDataSuggest extends AsyncTask<String, String, String> {
		SweetAlertDialog pDialog;
		// Each task times its own request: this hides the fragment's shared duringResponse.
		private long duringResponse;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			duringResponse = System.currentTimeMillis();
		}

		@Override
		protected String doInBackground(String... params) {
			String currId = params[0];
			Bot currBot = Bot.parseBot(params[1]);

			// With no stored id, ServerBot supplies one for this request; it is not written back
			// to supportBotId here.
			if (currId.length() == 0)
				currId = bot.setChatWithBot(currBot,false);

			String contentString = "";
			String url = "";

			String variablename = "";

			// Only AUDREY uses urlDetailMain; every other support bot uses urlDetail. The value
			// from NetwordUtils.getVariablenameVariable on the same URL goes along with the
			// request.
			if (currBot == Bot.AUDREY) {
				variablename = NetwordUtils.getVariablenameVariable(urlDetailMain
						+ currId);

				url += urlDetailMain + currId;
			} else {
				variablename = NetwordUtils.getVariablenameVariable(urlDetail
						+ currId);
				url += urlDetail + currId;

			}

			String content = params[2];
			// Bot.NONE is passed here instead of the parsed bot, unlike the chat task.
			contentString = NetwordUtils.getContentFromBot(url, variablename,
					content, Bot.NONE, getActivity());
			return contentString;
		}

		@Override
		protected void onPostExecute(final String input) {
			// The user may have left the screen while the request ran.
			if (!isAdded()) return;
			progressPieViewSuggest.setVisibility(View.GONE);
			buttonSuggest.setVisibility(View.VISIBLE);

			duringResponse = System.currentTimeMillis() - duringResponse;
			// A reply slower than 10 000 ms counts as a failed attempt and no dialog is shown;
			// e.g. a 12 s reply raises attempConnect from 0 to 1, a second one reaches 2 and the
			// toast appears.
			if (duringResponse > 10 * 1000) {
				attempConnect++;
				if (attempConnect >= COUNTER_ATTEMP) {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.paddy_text_attemp_connect),
									Toast.LENGTH_SHORT).show();

				}
			} else {
				// A reply within ten seconds resets the counter and is offered in the dialog.
				attempConnect = 0;
				final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
						SweetAlertDialog.WARNING_TYPE);

				dialog.setTitleText("Suggest : \""+input+"\"");
				dialog.setContentText(getResources().getString(R.string.text_question_apply));

				dialog.setCancelText(getResources().getString(R.string.text_cancel_code));
				dialog.setConfirmText(getResources().getString(R.string.text_apply_code));
				dialog.showCancelButton(true);
				dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						dialog.dismiss();
					}
				});
				dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// With automatic sending on, accepting sends the suggestion at once;
						// otherwise it fills the input box and asks for the soft keyboard so the
						// user can edit it.
						if (autoChat) {
							try {
								queryText(input);
								dialog.dismissWithAnimation();
							} catch (ExecutionException e) {
								e.printStackTrace();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						else {

							editInput.setText(input);
							dialog.dismissWithAnimation();
							InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(editInput, InputMethodManager.SHOW_IMPLICIT);
						}
					}
				});
				dialog.show();

				super.onPostExecute(input);
			}


		}

	}
	/**
	 * Fetches the bot's reply and its translation in the background, then on the main thread
	 * stores, shows and may speak it. The task's result is the untranslated reply, and the
	 * translation travels in the des field.
	 */
	class LoadDataChatBot extends AsyncTask<String, String, String> {
		// Each task times its own request: this hides the fragment's shared duringResponse.
		private long duringResponse;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
		 * so the value is visible there.
		 */
		private String des;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			duringResponse = System.currentTimeMillis();
		}

		@Override
		protected String doInBackground(String... params) {
			String currId = params[0];
			Bot currBot = Bot.parseBot(params[1]);

			if (currId.length() == 0)
				currId = bot.setChatWithBot(currBot,false);

			String contentString = "";
			String url = "";

			String variablename = "";

			// short inputs sometimes get a question from the teacher bot instead
			int i = new Random().nextInt(3);
			// nextInt(3) returns 0, 1 or 2, so about one short input in three is diverted: "ok"
			// with i == 2 sends "ask me a question" to the teacher bot, while "hi" is never
			// diverted and "hello there" is too long.
			if (i == 2 && params[2].length() < 5 && !params[2].equalsIgnoreCase("hello") && !params[2].equalsIgnoreCase("hi") ) {
				// The teacher id comes from its own preference through appContext, not from the
				// current bot's id.
				String currIdTeacher = StorageDicUtils.getStringInSharePreference(
						Config.KEY_BOTID_TEACHER, appContext);
				variablename = NetwordUtils
						.getVariablenameVariable(urlTeacher
								+ currIdTeacher);
				url += urlTeacher + currIdTeacher;
				String content = "ask me a question";


				contentString = NetwordUtils.getContentFromBotTeacher(url, variablename, content);




			}else {
				// The URL base depends on the bot: urlDetailMain for AUDREY, urlTeacher for
				// TEACHER, urlDetail for any other, each followed by the bot id.
				if (currBot == Bot.AUDREY) {
					variablename = NetwordUtils.getVariablenameVariable(urlDetailMain
							+ currId);

					url += urlDetailMain + currId;

					String content = params[2];

					contentString = NetwordUtils.getContentFromBot(url, variablename,
							content, currBot, getActivity());

				} else if (currBot == Bot.TEACHER) {


					// Teacher replies use a separate NetwordUtils call that takes no Context or
					// Bot value.
					variablename = NetwordUtils
							.getVariablenameVariable(urlTeacher
									+ currId);
					url += urlTeacher + currId;
					String content = params[2];


					contentString = NetwordUtils.getContentFromBotTeacher(url, variablename, content);

				} else {

					variablename = NetwordUtils.getVariablenameVariable(urlDetail
							+ currId);
					url += urlDetail + currId;


					String content = params[2];

					contentString = NetwordUtils.getContentFromBot(url, variablename,
							content, currBot, getActivity());
				}
			}

			// Translated here, off the UI thread; onPostExecute only shows it.
			des = GoogleTranslate.translate(appContext, contentString,
					currentLanguage, targetLanguage);
			return contentString;
		}

		@Override
		protected void onPostExecute(String src) {
			// The user may have left the screen while the request ran.
			if (!isAdded()) return;
			// The time elapsed since onPreExecute decides below whether this reply counts as slow.
			duringResponse = System.currentTimeMillis() - duringResponse;
			// Progress views are hidden and the send button is restored whether the reply is slow,
			// null or good.
			buttonSend.setVisibility(View.VISIBLE);
			progressPieView.setVisibility(View.GONE);

			progressPieView.setProgress(100);

			progressPieViewVoice.setProgress(100);
			progressPieViewVoice.setVisibility(View.GONE);

			// A slow reply is dropped entirely: an 11 s reply is neither shown nor stored and only
			// raises attempConnect.
			if (duringResponse > 10 * 1000) {
				attempConnect++;
				if (attempConnect >= COUNTER_ATTEMP) {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.paddy_text_attemp_connect),
									Toast.LENGTH_SHORT).show();

				}
			} else if (src != null) {
				// A null reply is a failed request: nothing is stored or shown.
				attempConnect = 0;
				// Speaks with iSpeechManager when it is available and idle; otherwise it falls
				// back to the other engine, and speaks there only if that engine is not already
				// speaking.
				if (src != null && voiceResponse) {
					if (iSpeechManager.checkAvailable() && !iSpeechManager.isSpeaking()) {
						iSpeechManager.speak(src);
					}
					else {
						if (!gooogleSpeech.isSpeaking()) {
							gooogleSpeech.speak(src);
						}

					}

				}
				String subString;
				try {
					// Reinterprets the translation's characters as single bytes and decodes them
					// as UTF-8: "Ã©" becomes the bytes C3 A9 and then "é". A missing translation
					// is stored as "none".
					if (des != null) {
						subString = new String(des.getBytes("ISO-8859-1"),
								"UTF-8");
					} else
						subString = "none";

					// The reply carries the same idBot as the user's message, so both belong to
					// the same history.
					Message message = new Message();
					message.setIdUser(idBot);
					message.setContent(src.trim());
					message.setTranslate(subString.trim());
					message.setType(TypeChat.BOT);
					message.setTime(StorageDicUtils.getCurrentDateFormatString());

					// Saved to the store and added to the adapter, as queryText does for the
					// user's message, then the list is scrolled toward its end.
					messageManagement.addMessage(message);
					adapter.addMessage(message);
					adapter.notifyDataSetChanged();
					listViewChat.post(new Runnable() {
						@Override
						public void run() {
							listViewChat.smoothScrollToPosition(messages.size());
						}
					});

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				super.onPostExecute(src);
			}

		}

	}

}
