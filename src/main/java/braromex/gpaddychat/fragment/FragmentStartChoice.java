/*
 * Shows a list of five chat bots and, on first launch, takes the user through picking a native
 * language and then an optional Facebook sign-in. onCreateView builds the helpers and the bot list
 * through initComponent, shows the language dialog once (guarded by the INIT_APP preference), and
 * then wires the list click handler. The language dialog leads to the login question dialog, which
 * starts the Facebook flow in getIconFacebook; the login result returns through onActivityResult
 * to the CallbackManager created there. Tapping a bot registers it and a paired support bot with
 * ServerBot on a worker thread, stores their names and ids in shared preferences, and opens
 * ConversationActivity.
 */
package braromex.gpaddychat.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gc.materialdesign.views.LayoutRipple;
import com.gpaddyads.services.ImageLoaders;

import braromex.gpaddychat.R;
import braromex.gpaddychat.activity.ConversationActivity;
import braromex.gpaddychat.activity.FunctionActivity;
import braromex.gpaddychat.adapterview.ChoiceUserAdapter;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.config.Supportlanguage;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.enums.Bot;
import braromex.gpaddychat.enums.Language;
import braromex.gpaddychat.enums.TypeChat;
import braromex.gpaddychat.model.Code;
import braromex.gpaddychat.model.User;
import braromex.gpaddychat.utils.DeviceUtility;
import braromex.gpaddychat.utils.ServerBot;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.ItemSpinner;
import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class FragmentStartChoice extends Fragment {
	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Ids returned by serverBot.setChatWithBot; they are assigned on the worker thread of the item
	 * click handler and then saved to preferences.
	 */
	String idTeacher;
	String idMike;
	String idCharles;
	String idAudrey;
	String idCristal;
	
	/**
	 * Set in onCreateView by casting the host activity, so hosting this fragment in any other
	 * activity throws ClassCastException; the Facebook callbacks call reloadInformation on it.
	 */
	private FunctionActivity activity;
	private ListView listViewUser;
	private String mParam1;
	private String mParam2;
	private ChoiceUserAdapter adapter;
	/**
	 * Filled by initData before the adapter is built; its order is what item click positions index
	 * into.
	 */
	private List<User> listUser;

	/**
	 * Stays null until the user accepts the login question; onActivityResult forwards results only
	 * once it is set.
	 */
	private CallbackManager callbackManager;

	private OnFragmentInteractionListener mListener;

	private ImageLoaders imageLoader;
	
	private ChatManagement chatManager;

	private ServerBot serverBot;

	/**
	 * Puts both strings in the arguments bundle so the framework can restore them when it
	 * recreates the fragment; onCreate copies them into mParam1 and mParam2.
	 */
	public static FragmentStartChoice newInstance(String param1, String param2) {
		FragmentStartChoice fragment = new FragmentStartChoice();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework re-instantiates fragments through this no-argument constructor.
	 */
	public FragmentStartChoice() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the plain constructor, leaving both
		// params null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_start_choice,
				container, false);
		activity = (FunctionActivity) getActivity();
		// Must run before the adapter is created, since it creates listUser and imageLoader, which
		// the adapter receives.
		initComponent();
		
		
		/** Check language is first init or not */
		String init = StorageDicUtils.getStringInSharePreference(Config.INIT_APP, getActivity());
		// A null or empty value means first run. The marker is saved right after the dialog is
		// shown, not when Start is pressed, so the dialog appears at most once even if the app
		// closes before a choice.
		if (init == null || init.length() == 0) {
			showDialogChoiceLanguage();
			/** Save first init. */
			StorageDicUtils.saveStringInSharePreference(Config.INIT_APP, "inited", getActivity());
		}
		
		listViewUser = (ListView) view
				.findViewById(R.id.listview_themes_choice);
		adapter = new ChoiceUserAdapter(getActivity(), listUser, imageLoader);
		listViewUser.setAdapter(adapter);
		setListenterForView();
		return view;
	}

	/**
	 * show dialog login
	 */
	private void showDialogQuestionLogin() {
		// Accept dismisses this dialog and starts the Facebook flow; cancel only dismisses it.
		final Dialog dialog = new Dialog(getActivity());
		// requestFeature must come before setContentView, otherwise the window throws an
		// AndroidRuntimeException.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		dialog.setContentView(R.layout.paddy_dialog_question_share);

		TextView textLogin = (TextView) dialog.findViewById(R.id.text_share_facebook);
		TextView textCancel = (TextView) dialog.findViewById(R.id.text_cancel_share);

		textLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDialogGetIconFacebook();
			}
		});

		textCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	
	
	/**dialog choice language */
	private void showDialogChoiceLanguage() {
		// Made non-cancelable below, so the Start button is the only way to close it and continue.
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choice_language);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		
		final NiceSpinner spinner = (NiceSpinner) dialog.findViewById(R.id.nice_spinner_language);
		LayoutRipple buttonStart = (LayoutRipple) dialog.findViewById(R.id.button_start_app);
		
		// The device code is mapped to a Code whose country name prefills the spinner text, so
		// pressing Start without opening the spinner saves that name.
		int code = DeviceUtility.getZipCode(getActivity());
		Code country = Language.getCodeByPhoneCode(code);
		
		final List<ItemSpinner> dataset = Supportlanguage.getAllLamguage();
		// The language list is attached only when the spinner is clicked, and again on every
		// click.
		spinner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				spinner.attachDataSource(dataset);
			}
		});
		spinner.setText(country.getNameCountry());
		
		buttonStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {

				// Whatever text the spinner shows, the prefilled country or a picked item, becomes
				// the stored native language.
				String currentCountry = spinner.getText().toString();
				/**save value to setting */
				StorageDicUtils.saveStringInSharePreference(Config.NATIVE_LANGUAGE, currentCountry, getActivity());
				
				//** Clean data befor choice language */
				chatManager.cleanAllMessage();
				
				// All stored messages were cleared just before this, and the dialog then hands
				// over to the login question.
				dialog.dismiss();
				
				showDialogQuestionLogin();
			}
			
		});
		
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lets the Facebook LoginManager callback registered in getIconFacebook receive the login
		// result; skipped when login was never started.
		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	private void setListenterForView() {
		listViewUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				
				// Non-cancelable progress dialog that blocks further taps until the worker thread
				// dismisses it.
				final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
		        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		        pDialog.setTitleText(getResources().getString(R.string.connecting));
		        pDialog.setCancelable(false);
		        pDialog.show();
		        
				// The setChatWithBot calls run here, off the UI thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Position indexes listUser in initData order: 0 Audrey, 1 Charles, 2
						// Teacher, 3 Mike, 4 Cristal.
						User user = listUser.get(position);
						
						if (user.getType() == TypeChat.BOT) {
							Bot currentBot = Bot.parseBot(user.getUserName());
							// The teacher is registered on every bot tap, before the branch, and
							// its id stored under KEY_BOTID_TEACHER; the Teacher branch reuses
							// that id as CURRENT_BOTID.
							idTeacher = serverBot.setChatWithBot(Bot.TEACHER, true);
							StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_TEACHER, idTeacher, getActivity());
							// Each branch saves a current bot name and id plus a support bot name
							// and id. The pairs are Mike with Charles, Charles with Mike, Audrey
							// with Cristal, Cristal with Charles and Teacher with Charles. For
							// example, tapping position 1 registers Teacher, Mike and Charles,
							// then saves Charles's id as CURRENT_BOTID and Mike's as
							// SUPPORT_BOTID.
							if (currentBot == Bot.MIKE) {
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOT, Bot.MIKE.getUserName(), getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOT, Bot.CHARLES.getUserName(), getActivity());
								
								idMike = serverBot.setChatWithBot(Bot.MIKE, true);
								idCharles = serverBot.setChatWithBot(Bot.CHARLES, true);
								
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOTID, idMike, getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOTID, idCharles, getActivity());
								
								
							} else if (currentBot == Bot.CHARLES) {
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOT, Bot.CHARLES.getUserName(), getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOT, Bot.MIKE.getUserName(), getActivity());
								/* Bot CHARLES */
								idMike = serverBot.setChatWithBot(Bot.MIKE, true);
								idCharles = serverBot.setChatWithBot(Bot.CHARLES, true);
								
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOTID, idCharles, getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOTID, idMike, getActivity());
								
								
							} else if (currentBot == Bot.AUDREY) {
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOT, Bot.AUDREY.getUserName(), getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOT, Bot.CRISTAL.getUserName(), getActivity());
								
								idAudrey = serverBot.setChatWithBot(Bot.AUDREY, true);
								idCristal = serverBot.setChatWithBot(Bot.CRISTAL, true);

								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOTID, idAudrey, getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOTID, idCristal, getActivity());
							} else if (currentBot == Bot.CRISTAL) {
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOT, Bot.CRISTAL.getUserName(),  getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOT, Bot.CHARLES.getUserName(), getActivity());
								
								idCristal = serverBot.setChatWithBot(Bot.CRISTAL, true);
								idCharles = serverBot.setChatWithBot(Bot.CHARLES, true);

								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOTID, idCristal, getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOTID, idCharles, getActivity());
							} else if (currentBot == Bot.TEACHER) {
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOT, Bot.TEACHER.getUserName(), getActivity());
								StorageDicUtils.saveStringInSharePreference(Config.CURRENT_BOTID, idTeacher, getActivity());
								
								
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOT, Bot.CHARLES.getUserName(), getActivity());
								idCharles = serverBot.setChatWithBot(Bot.CHARLES, true);
								StorageDicUtils.saveStringInSharePreference(Config.SUPPORT_BOTID, idCharles, getActivity());
							}
						}
						// Users not of type BOT skip registration and go straight to the
						// conversation screen with the preferences left as they were.
						pDialog.dismiss();
						Intent intent  = new Intent(getActivity(), ConversationActivity.class);
						startActivity(intent);
						
						
					}
				
					
				
				
				}).start();
				
				
			}
		});
	}

	/**
	 * show dialog get icon facebook
	 */
	private void showDialogGetIconFacebook() {
		// A fresh manager replaces the field each time, so onActivityResult forwards to the one
		// used by the latest login attempt.
		callbackManager = CallbackManager.Factory.create();
		getIconFacebook(getActivity(), callbackManager);
	}

	

	/**
	 * chatManager must exist before ServerBot, which is built with it.
	 */
	private void initComponent() {
		
		chatManager = ChatManagement.getInstance(getActivity());
		serverBot = new ServerBot(getActivity(), chatManager);
		imageLoader = new ImageLoaders(getActivity(), null);
		listUser = new ArrayList<>();
		initData();
		
	}

	/**
	 * Builds five bot entries, all of type BOT, so every list tap takes the registration path.
	 */
	private void initData() {
		User botAudrey = new User();
		botAudrey.setUserName(Bot.AUDREY.getUserName());
		botAudrey.setUrlIcon(StorageDicUtils.decrytString(getActivity(), ""));
		botAudrey.setType(TypeChat.BOT);

		User botMike = new User();
		botMike.setUserName(Bot.MIKE.getUserName());
		botMike.setUrlIcon(StorageDicUtils.decrytString(getActivity(), ""));
		botMike.setType(TypeChat.BOT);
		
		User botTeacher = new User();
		botTeacher.setUserName(Bot.TEACHER.getUserName());
		botTeacher.setUrlIcon(StorageDicUtils.decrytString(getActivity(), ""));
		botTeacher.setType(TypeChat.BOT);
		
		User botCharles = new User();
		botCharles.setUserName(Bot.CHARLES.getUserName());
		botCharles.setUrlIcon(StorageDicUtils.decrytString(getActivity(), ""));
		botCharles.setType(TypeChat.BOT);

		User botCristal = new User();
		botCristal.setUserName(Bot.CRISTAL.getUserName());
		botCristal.setUrlIcon(StorageDicUtils.decrytString(getActivity(), ""));
		botCristal.setUrlIcon(StorageDicUtils.decrytString(getActivity(), ""));
		botCristal.setType(TypeChat.BOT);
		

		// Add bot to listView.
		listUser.add(botAudrey);
		// Insertion order fixes the list positions the click handler relies on.
		listUser.add(botCharles);
		listUser.add(botTeacher);
		listUser.add(botMike);
		listUser.add(botCristal);
	}
	
	
	
	/**
	 * Connect Facebook get Icon of user
	 */
	public void getIconFacebook(final Activity context, CallbackManager callbackManager) {
		// Initializes the SDK before AccessToken is read.
		FacebookSdk.sdkInitialize(context);
		// A current token that already grants public_profile skips the login screen and queries
		// the Graph API directly.
		if (hasPublishPermission()) {
			final AccessToken accessToken = AccessToken.getCurrentAccessToken();
			Bundle bundle = new Bundle();
			// Requests the profile with a 160 by 160 picture; only the picture URL and the name
			// are used.
			bundle.putString("fields", "id,email,name,picture.width(160).height(160),locale,gender");
			new GraphRequest(accessToken, "/me", bundle, HttpMethod.GET, new GraphRequest.Callback() {
				
				@Override
				public void onCompleted(final GraphResponse response) {
					// A null raw response leaves the stored profile unchanged.
					if (response.getRawResponse() != null) {
						new AsyncTask<Void, Void, String>() {

							@Override
							protected String doInBackground(Void... params) {
								String urlIcon;
								try {
									JSONObject obj = new JSONObject(response.getRawResponse());
									// Reads picture.data.url and then name; if either key is
									// missing the JSON call throws, nothing is saved,
									// reloadInformation is not called and null is returned. For
									// example, a response with a picture but no name saves neither
									// value.
									urlIcon = obj.getJSONObject("picture").getJSONObject("data").getString("url");
									String userName = obj.getString("name");
									StorageDicUtils.saveStringInSharePreference(Config.SAVE_URL_ICON, urlIcon, context);
									StorageDicUtils.saveStringInSharePreference(Config.SAVE_USERNAME, userName, context);
									// Called only after both the URL and the name are saved.
									activity.reloadInformation();
								} catch (Exception e) {
									urlIcon = null;
								}
								return urlIcon;
							}

							// The parsed URL is not used after the background step.
							@Override
							protected void onPostExecute(String result) {
							}
						}.execute();

					}
				}
			}).executeAsync();
			
		} else {
			// Starts the login screen; the callback registered next receives the result when
			// onActivityResult passes it to the callback manager.
			LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
			LoginManager.getInstance().registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {

						@Override
						public void onSuccess(LoginResult result) {
							// On success, fetches and stores the profile exactly as the path for
							// an existing token does.
							final AccessToken accessToken = AccessToken.getCurrentAccessToken();
							Bundle bundle = new Bundle();
							bundle.putString("fields", "id,email,name,picture.width(160).height(160),locale,gender");
							new GraphRequest(accessToken, "/me", bundle, HttpMethod.GET, new GraphRequest.Callback() {
								
								@Override
								public void onCompleted(final GraphResponse response) {

									if (response.getRawResponse() != null) {
										new AsyncTask<Void, Void, String>() {

											@Override
											protected String doInBackground(Void... params) {
												String urlIcon;
												try {
													JSONObject obj = new JSONObject(response.getRawResponse());
													urlIcon = obj.getJSONObject("picture").getJSONObject("data").getString("url");
													String userName = obj.getString("name");
													StorageDicUtils.saveStringInSharePreference(Config.SAVE_URL_ICON, urlIcon, context);
													StorageDicUtils.saveStringInSharePreference(Config.SAVE_USERNAME, userName, context);
													activity.reloadInformation();
												} catch (Exception e) {
													urlIcon = null;
												}
												return urlIcon;
											}

											@Override
											protected void onPostExecute(String result) {
											}
										}.execute();

									}
								}
							}).executeAsync();
						}

						@Override
						public void onCancel() {
							// Cancel and error only show a toast, and nothing is stored.
							Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(FacebookException error) {
							Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}
	
	/**
	 * True only when a current token exists and its granted permissions contain public_profile.
	 */
	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null
				&& accessToken.getPermissions().contains("public_profile");
	}

	/**
	 * Forwards the URI only while a listener is set; onDetach clears it.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the listener reference when the fragment leaves its activity.
		mListener = null;
	}

	/**
	 * Callback a host can implement to receive URIs passed to onButtonPressed.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}
}
