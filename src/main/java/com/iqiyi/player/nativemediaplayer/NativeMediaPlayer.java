/*
 * Wraps one native player object behind the IQiyiMediaPlayer interface. The constructor creates
 * that object and keeps its handle, and most instance methods pass the handle and their arguments
 * to a matching JNI method, turning enums into ints and back. Static methods manage process-wide
 * native state. InitializeIQiyiPlayer loads the libraries that back these native methods, so it
 * has to come before a player is constructed. Initialize registers a headset-plug receiver that
 * Release unregisters, and the plug state it records is replayed on Start; Initialize also sets
 * the codec type that SetWindow uses to route the surface.
 */
package com.iqiyi.player.nativemediaplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.iqiyi.player.nativemediaplayer.loader.IDownloadCreator;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class NativeMediaPlayer implements
		com.iqiyi.player.nativemediaplayer.IQiyiMediaPlayer {
	/**
	 * Handle returned by native_CreateNativeMediaPlayer and assigned only in the constructor;
	 * every instance-level native call takes it as its first argument.
	 */
	long native_media_player;
	/**
	 * Last holder given to SetWindow; GetWindow returns it without asking the native side.
	 */
	private SurfaceHolder surface;
	/**
	 * Context the headset receiver was registered on. It is set only after registration succeeds,
	 * and Release needs both it and the receiver to unregister.
	 */
	private Context ctx_ = null;

	/**
	 * Receiver for ACTION_HEADSET_PLUG built in Initialize; null when Initialize failed or after
	 * Release unregistered it.
	 */
	private BroadcastReceiver headsetPlugReceiver_ = null;
	/**
	 * Written by the receiver's onReceive and read by Start; stays false until a plug broadcast
	 * with state 1 arrives.
	 */
	boolean headset_connected_ = false;
	/**
	 * Copied from settings in Initialize and read only by SetWindow; before Initialize it is null,
	 * so SetWindow takes its final else branch.
	 */
	private CodecType codec_type;

	/**
	 * Set in Start from native_GetAdCountDown, read right after native_Start returns.
	 */
	private int ads_total_duration = 0;

	/**
	 * Private so instances come only from the factory methods; the native call throws
	 * UnsatisfiedLinkError if the player library is not loaded yet.
	 */
	private NativeMediaPlayer() {
		native_media_player = native_CreateNativeMediaPlayer();
	}


	public static IQiyiMediaPlayer CreateIQiyiMediaPlayer() {
		return new NativeMediaPlayer();
	}

	public static IQiyiVodMediaPlayer CreateVodMediaPlayer() {
		// Same fresh player as CreateIQiyiMediaPlayer, but handed back inside an
		// IQiyiVodMediaPlayer.
		return new IQiyiVodMediaPlayer(new NativeMediaPlayer());
	}

	/**
	 * Null is ignored, and any IDownloadCreator that is not the impl DownloadCreator throws
	 * ClassCastException. The native creator is freed before the Java object is cleared, so the
	 * handle is still readable when it is passed on.
	 */
	public static void DestroyDownloadCreator(IDownloadCreator downloadCreator) {
		if (downloadCreator == null)
			return;
		com.iqiyi.player.nativemediaplayer.loader.impl.DownloadCreator creator = (com.iqiyi.player.nativemediaplayer.loader.impl.DownloadCreator) downloadCreator;
		native_DestroyDownloadCreator(creator.GetNativeDownloadCreator());
		creator.ClearDownloadCreator();
	}

	public static String GetADExportLog() {
		return native_GetADExportLog();
	}

	public static String GetADSDKInfo() {
		return native_GetADSDKInfo();
	}

	public static String GetLog() {
		return native_GetLog();
	}

	/**
	 * Static, so it needs no player instance; the native result code is returned unchanged.
	 */
	public static int GetSnapShot(String tsFile, String outputFile) {
		return native_GetSnapShot(tsFile, outputFile);
	}

	public static String GetVersion() {
		return native_GetVersion();
	}

	/**
	 * Picks where the three core libraries come from, then always passes the param to native init.
	 * With verbose logging on for tag "CLog" and a force_load marker file under the external
	 * storage "puma" folder, module_path_json is replaced by a JSON object that maps each listed
	 * library name to a file in that folder. A non-empty module_path_json then means loading by
	 * absolute path from its keys; null or empty means loading by name from the app's library
	 * path.
	 */
	public static void InitializeIQiyiPlayer(PlayerInitParam play_init_param) {

		try {
			File file = new File(
					android.os.Environment.getExternalStorageDirectory()
							.toString()
							+ "/puma/force_load");
			// Both checks are needed; the marker file alone, without verbose logging enabled,
			// leaves the caller's module_path_json untouched.
			if (Log.isLoggable("CLog", Log.VERBOSE) && file.exists()) {
				Log.v("CLog", "forceload from sdcard detected");
				String strPumaFolder = android.os.Environment
						.getExternalStorageDirectory().toString()
						+ "/puma/";

				JSONStringer jsonStringer = new JSONStringer();

				// Keys are the names that the load step below looks up, and values are full paths;
				// the "libcurl.so" key points at a file with a different name, and the key is what
				// the load step reads. On JSONException the caller's module_path_json is kept.
				try {
					play_init_param.module_path_json = jsonStringer
							.object()
							.key("libffmpeg-armv6-vfp.so")
							.value(strPumaFolder
									+ "libffmpeg-armv6-vfp.so")
							.key("libffmpeg-armv7-neon.so")
							.value(strPumaFolder
									+ "libffmpeg-armv7-neon.so")
							.key("libWasabiJni.so")
							.value(strPumaFolder + "libWasabiJni.so")
							.key("libiqiyi_media_player.so")
							.value(strPumaFolder
									+ "libiqiyi_media_player.so")
							.key("libcurl.so")
							.value(strPumaFolder + "libcurl_7421.so")
							.key("libmediacodec.so")
							.value(strPumaFolder + "libmediacodec.so")

							.key("libsf_23.so")
							.value(strPumaFolder + "libsf_23.so")
							.key("libsf_40.so")
							.value(strPumaFolder + "libsf_40.so")
							.key("libsf_43.so")
							.value(strPumaFolder + "libsf_43.so")
							.key("libdolby_n.so")
							.value(strPumaFolder + "libdolby_n.so")
							.key("libHCDNClientNet.so")
							.value(strPumaFolder + "libHCDNClientNet.so")
							.key("liblivenet5.so")
							.value(strPumaFolder + "liblivenet5.so")
							.key("libvodnet.so")
							.value(strPumaFolder + "libvodnet.so")

							.endObject().toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Log.v("CLog", "loading puma list: "
					+ play_init_param.module_path_json);

			// The method itself loads only three keys from the JSON; the whole string still
			// reaches native_InitializeIQiyiPlayer inside play_init_param.
			if (play_init_param.module_path_json != null
					&& !play_init_param.module_path_json.isEmpty()) {
				JSONObject jsonobject;

				try {
					jsonobject = new JSONObject(
							play_init_param.module_path_json);
					String media_codec;

					// Both paths are read before anything loads, and the curl key is read inside
					// the first load call. Any missing key makes getString throw JSONException
					// before the first load, so either all three libraries load in order or none
					// do from this branch.
					media_codec = jsonobject.getString("libmediacodec.so");

					String media_player;
					media_player = jsonobject
							.getString("libiqiyi_media_player.so");

					java.lang.System.load(jsonobject.getString("libcurl.so"));
					java.lang.System.load(media_codec);
					java.lang.System.load(media_player);
				}
				catch (JSONException e) {
					System.out.println("Jsons parse error !");
					e.printStackTrace();
				}
			} else {
				// loadLibrary adds the platform prefix and suffix, so "curl_7421" resolves to
				// libcurl_7421.so on the app's native library path; the order matches the JSON
				// branch above.
				System.loadLibrary("curl_7421");
				System.loadLibrary("mediacodec");
				System.loadLibrary("iqiyi_media_player");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Reached even when loading failed; if the library is not loaded by then, this call throws
		// UnsatisfiedLinkError to the caller.
		native_InitializeIQiyiPlayer(play_init_param);
	}

	public static boolean InitilizeP2PModule(P2PEnvironment p2p_environment) {
		return native_InitilizeP2PModule(p2p_environment);
	}

	public static boolean IsSupported() {
		// Returns a constant; native_IsSupported is not called.
		return true;
	}

	public static int SetADSDKState(String state) {
		// Null or empty state returns -1 without reaching native code; otherwise the native result
		// is passed through.
		if (state == null || state.isEmpty())
			return -1;
		return native_SetADSDKState(state);
	}

	public static void SetDomain(String domain) {
		native_SetDomain(domain);
	}

	public static void SetLoggerLevel(int log_level) {
		native_SetLoggerLevel(log_level);
	}

	public static void SetPumaState(String state) {
		native_SetPumaState(state);
	}

	/**
	 * Handle from native_CreateQSVLoaderServer, shared by the static start and stop methods; 0
	 * means no server is held.
	 */
	private static long offline_download_server = 0;

	public static long StartQSVLoaderServer(int port, String root,
			int max_connections) {
		// Only the first start after class load or after a stop creates a server; later starts
		// reuse the handle. The start call itself receives port, root and max_connections, not the
		// handle.
		if (offline_download_server == 0) {
			offline_download_server = native_CreateQSVLoaderServer();
		}
		return native_StartQSVLoaderServer(port, root, max_connections);
	}

	public static boolean StopQSVLoaderServer() {
		// With no handle held it returns false without a native call. After a stop the handle is
		// 0, so the next StartQSVLoaderServer creates a fresh server.
		if (offline_download_server != 0) {
			boolean result = native_StopQSVLoaderServer(offline_download_server);
			offline_download_server = 0;
			return result;
		} else {
			return false;
		}
	}

	public static void UnInitializeIQiyiPlayer() {
		native_UnInitializeIQiyiPlayer();
	}

	public static void UninitilizeP2PModule() {
		native_UninitilizeP2PModule();
	}

	/**
	 * A new creator on each call; DestroyDownloadCreator is the matching release.
	 */
	public static IDownloadCreator createDownloadCreator(Environment environment) {
		return new com.iqiyi.player.nativemediaplayer.loader.impl.DownloadCreator(
				environment);
	}

	@Override
	public String AdCommand(ADCommand command, String args) {
		// command is dereferenced, so null throws NullPointerException; only its int value crosses
		// JNI.
		return native_AdCommand(native_media_player, command.getValue(), args);
	}

	@Override
	public void ClearSurface() {
		native_ClearSurface(native_media_player);
	}

	@Override
	public int GetAdCountDown() {
		return native_GetAdCountDown(native_media_player);
	}

	@Override
	public AudioTrackLanguage[] GetAudioTracks() {
		// Null from native passes through. Otherwise the elements are copied into a new array of
		// the same length, so the caller gets a different array object that holds the same element
		// objects.
		AudioTrackLanguage[] audio_tracks = native_GetAudioTracks(native_media_player);
		if (audio_tracks == null)
			return null;
		AudioTrackLanguage[] output_audio_tracks = new AudioTrackLanguage[audio_tracks.length];
		for (int i = 0; i < audio_tracks.length; i++) {
			output_audio_tracks[i] = audio_tracks[i];
		}
		return output_audio_tracks;
	}

	@Override
	public BitStream[] GetBitStreams(AudioTrackLanguage language) {
		// Null language returns null before any native call; each native int is mapped to an enum
		// through BitStream.getObjectByValue.
		if (language == null)
			return null;
		int[] bit_streams = native_GetBitStreams(native_media_player, language);
		if (bit_streams == null)
			return null;
		BitStream[] output_bit_streams = new BitStream[bit_streams.length];
		for (int i = 0; i < bit_streams.length; i++) {
			output_bit_streams[i] = BitStream.getObjectByValue(bit_streams[i]);
		}
		return output_bit_streams;
	}

	@Override
	public int GetBufferLength() {
		return native_GetBufferLength(native_media_player);
	}

	@Override
	public AudioTrackLanguage GetCurrentAudioTrack() {
		return native_GetCurrentAudioTrack(native_media_player);
	}

	@Override
	public BitStream GetCurrentBitStream() {
		// The native int code is mapped to the enum through getObjectByValue.
		return BitStream
				.getObjectByValue(native_GetCurrentBitStream(native_media_player));
	}

	@Override
	public int GetCurrentSubtitleLanguage() {
		return native_GetCurrentSubtitleLanguage(native_media_player);
	}

	@Override
	public long GetCurrentTime() {
		return native_GetCurrentTime(native_media_player);
	}

	@Override
	public long GetDuration() {
		return native_GetDuration(native_media_player);
	}

	@Override
	public long GetEPGServerTime() {
		return native_GetEPGServerTime(native_media_player);
	}

	@Override
	public int GetEndStateReason() {
		return native_GetEndStateReason(native_media_player);
	}

	@Override
	public PumaError GetErrorCode() {
		return native_GetErrorCode(native_media_player);
	}

	@Override
	public LogoInfo GetLogoInfo() {
		return native_GetLogoInfo(native_media_player);
	}

	@Override
	public String GetMovieJSON() {
		return native_GetMovieJSON(native_media_player);
	}

	@Override
	public int GetState() {
		return native_GetState(native_media_player);
	}

	@Override
	public int[] GetSubtitleLanguages() {
		return native_GetSubtitleLanguages(native_media_player);
	}

	@Override
	public String GetVIJSON() {
		return native_GetVIJSON(native_media_player);
	}

	@Override
	public VideoInfo GetVideoInfo() {
		return native_GetVideoInfo(native_media_player);
	}

	@Override
	public VideoScale GetVideoScale() {
		// The native scale code is mapped to the enum through getObjectByValue; SetVideoScale
		// sends getValue() the other way.
		return VideoScale
				.getObjectByValue(native_GetVideoScale(native_media_player));
	}

	@Override
	public SurfaceHolder GetWindow() {
		return surface;
	}

	/**
	 * settings is read first, so null settings throws NullPointerException before any native call.
	 * The handler is wrapped in an IPlayerHandlerAdapter before it crosses JNI. Because &&
	 * short-circuits, native_SetContext runs only when native_Initialize returns true, and the
	 * result is true only if both succeed. On success the headset receiver is registered on
	 * application_context. A failed registration is only printed and does not change the returned
	 * result.
	 */
	@Override
	public boolean Initialize(Environment environment, Settings settings,
			UserInfo user, IPlayerHandler player_handler,
			Context application_context) {
		codec_type = settings.codec_type;
		IPlayerHandlerAdapter player_handler_adapter = new IPlayerHandlerAdapter(
				player_handler);
		boolean result = native_Initialize(native_media_player, environment,
				settings, user, player_handler_adapter)
				&& native_SetContext(native_media_player, application_context);
		if (result) {
			try {
				headsetPlugReceiver_ = new BroadcastReceiver() {

					@Override

					public void onReceive(Context context, Intent intent) {

						// The extra "state" is read as an int with default 0. A value of 0 clears
						// the flag and calls SetEndPoint(true), and 1 sets it and calls
						// SetEndPoint(false), the same mapping Start uses. Any other value, or a
						// missing extra, changes nothing.
						if (intent.hasExtra("state")) {
							if (intent.getIntExtra("state", 0) == 0) {
								headset_connected_ = false;

								native_SetEndPoint(native_media_player, true);
							} else if (intent.getIntExtra("state", 0) == 1) {
								headset_connected_ = true;

								native_SetEndPoint(native_media_player, false);
							}
						}
					}
				};
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
				application_context.registerReceiver(headsetPlugReceiver_,
						intentFilter);
				// Assigned only after registerReceiver returns, so if registration throws, ctx_
				// stays null and Release will not try to unregister.
				ctx_ = application_context;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} else {
			// Clearing both makes Release skip unregistering for a player whose native init
			// failed.
			headsetPlugReceiver_ = null;
			ctx_ = null;
		}
		return result;
	}

	@Override
	public String InvokePumaPlayerCommand(int cmd, String request_info) {
		return native_InvokePumaPlayerCommand(native_media_player, cmd,
				request_info);
	}

	@Override
	public void LoadSubtitle(String subtitle_file_path) {
		// Null path is ignored; Login, both PrepareMovie overloads, SetNextMovie, SetVideoScale
		// and the Switch methods guard their object arguments the same way.
		if (subtitle_file_path == null)
			return;
		native_LoadSubtitle(native_media_player, subtitle_file_path);
	}

	@Override
	public void Login(UserInfo user) {
		if (user == null)
			return;
		native_Login(native_media_player, user);
	}

	@Override
	public void Logout() {
		native_Logout(native_media_player);
	}

	@Override
	public void Pause(boolean is_ad_pause) {
		native_Pause(native_media_player, is_ad_pause);
	}

	@Override
	public void PrepareMovie(MovieInitParams movie_model) {
		if (movie_model == null) {
			return;
		}
		native_PrepareMovie(native_media_player, movie_model);
	}

	/**
	 * String overload: the JSON goes to native_PrepareMovie2, while the model overload goes to
	 * native_PrepareMovie.
	 */
	@Override
	public void PrepareMovie(String json) {
		if (json == null) {
			return;
		}
		native_PrepareMovie2(native_media_player, json);
	}

	@Override
	public void Release() {
		// The receiver is unregistered before the native release. The field is cleared only when
		// unregistering succeeds, so a second Release skips this step. Errors are printed and do
		// not stop the native release.
		try {
			if (headsetPlugReceiver_ != null && ctx_ != null) {
				ctx_.unregisterReceiver(headsetPlugReceiver_);
				headsetPlugReceiver_ = null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Runs even if unregistering threw; the native int result is discarded.
		native_Release(native_media_player);
	}

	@Override
	public void Resume() {
		native_Resume(native_media_player);
	}

	@Override
	public void Retry() {
		native_Retry(native_media_player);

	}

	@Override
	public int SeekTo(long target_time) {
		return native_SeekTo(native_media_player, target_time);
	}

	@Override
	public void Set3DMode(int type) {
		native_Set3DMode(native_media_player, type);
	}

	@Override
	public void SetActivity(Activity a) {
	}

	@Override
	public void SetAudioPassthrough(int flag) {
		native_SetAudioPassthrough(native_media_player, flag);
	}

	@Override
	public void SetBrightness(int level) {
		native_SetBrightness(native_media_player, level);
	}

	@Override
	public void SetContrast(int level) {
		native_SetContrast(native_media_player, level);
	}

	public void SetCurrentPlayerInfo(PlayerInfo player_info) {
		native_SetCurrentPlayerInfo(native_media_player, player_info);
	}

	@Override
	public void SetDMStatus(boolean status) {
		native_SetDMStatus(native_media_player, status);
	}

	@Override
	public void SetMute(boolean is_mute) {
		native_SetMute(native_media_player, is_mute);
	}

	@Override
	public void SetNextMovie(MovieInitParams movie_model) {
		if (movie_model == null)
			return;
		native_SetNextMovie(native_media_player, movie_model);
	}

	@Override
	public void SetNextMovie(String json) {
	}

	public void SetPlayParams(String param) {
		native_SetPlayParams(native_media_player, param);
	}

	@Override
	public void SetPlayerState(String param) {
		native_SetPlayerState(native_media_player, param);
	}

	@Override
	public void SetSkipTitles(boolean skip_titles) {
		native_SetSkipTitles(native_media_player, skip_titles);
	}

	@Override
	public void SetSkipTrailer(boolean skip_trailer) {
		native_SetSkipTrailer(native_media_player, skip_trailer);
	}

	@Override
	public void SetVideoRect(int left, int top, int width, int height) {
		native_SetVideoRect(native_media_player, left, top, width, height);
	}

	@Override
	public void SetVideoScale(VideoScale scale) {
		if (scale == null)
			return;
		native_SetVideoScale(native_media_player, scale.getValue());
	}

	@Override
	public void SetVolume(int left_volume, int right_volume) {
		native_SetVolume(native_media_player, left_volume, right_volume);
	}

	@Override
	public void SetWindow(SurfaceHolder surface) {
		// Stored before the branch, so GetWindow returns the new holder whichever path is taken.
		this.surface = surface;
		Log.v("native_media_player", "codec_type:" + codec_type);
		// Three routes. With ACC_By_MediaCodec the Surface goes to the static MediaCodecPlayer
		// setter, and a null holder clears it. SystemPlayer gets the SurfaceHolder itself. Any
		// other value, including null, gets the holder's Surface, or null when the holder is null.
		if (codec_type == CodecType.ACC_By_MediaCodec) {
			// MediaCodec renders to the surface directly, the native window stays empty
			if (surface != null)
				MediaCodecPlayer.setSurface(surface.getSurface());
			else
				MediaCodecPlayer.setSurface(null);
			native_SetWindow(native_media_player, null);
		} else if (codec_type == CodecType.SystemPlayer) {
			Log.v("native_media_player",
					" native_SetSurface(native_media_player, surface) ");
			native_SetSurface(native_media_player, this.surface);
		} else {
			Log.v("native_media_player",
					"native_SetWindow(native_media_player,((surface==null) ? null : surface.getSurface())) ");
			native_SetWindow(native_media_player,
					((this.surface == null) ? null : this.surface.getSurface()));
		}
	}

	@Override
	public void SleepPlayer() {
		native_SleepPlayer(native_media_player);
	}

	@Override
	public void Start() {
		// The headset state is replayed before starting: plugged gives SetEndPoint(false),
		// otherwise true. A player that never received a plug broadcast starts with true.
		if (headset_connected_)
			native_SetEndPoint(native_media_player, false);
		else
			native_SetEndPoint(native_media_player, true);
		// The DAP flag is the inverse of the whitelist result: whitelisted devices get false, all
		// others true.
		if (WhiteList.IsDolbySupported()) {
			native_SetDapOn(native_media_player, false); 
		} else {
			native_SetDapOn(native_media_player, true);
		}
		native_Start(native_media_player);
		// Read immediately after native_Start returns.
		ads_total_duration = native_GetAdCountDown(native_media_player);
	}

	@Override
	public void StartAdaptiveBitStream(BitStream start_bit_stream,
			BitStream max_bit_stream) {
		// Both bounds are required; if either is null the call is dropped. Their int values go to
		// native code in start, max order.
		if (start_bit_stream == null || max_bit_stream == null)
			return;
		native_StartAdaptiveBitStream(native_media_player,
				start_bit_stream.getValue(), max_bit_stream.getValue());
	}

	@Override
	public boolean StartEarphone() {
		return native_StartEarphone(native_media_player);
	}

	@Override
	public void StartLoad() {
		native_StartLoad(native_media_player);
	}

	@Override
	public void Stop() {
		native_Stop(native_media_player);
	}

	@Override
	public boolean StopEarphone() {
		return native_StopEarphone(native_media_player);
	}

	@Override
	public void StopLoad() {
		native_StopLoad(native_media_player);
	}

	@Override
	public void SwitchAudioStream(AudioTrackLanguage target_language) {
		if (target_language == null)
			return;
		native_SwitchAudioStream(native_media_player, target_language);
	}

	@Override
	public void SwitchBitStream(BitStream target_bit_stream) {
		if (target_bit_stream == null)
			return;
		// Sends the enum's int value; GetCurrentBitStream maps it back with getObjectByValue.
		native_SwitchBitStream(native_media_player, target_bit_stream.getValue());
	}

	@Override
	public void SwitchSubtitle(int subtitle_language_code) {
		native_SwitchSubtitle(native_media_player, subtitle_language_code);
	}

	@Override
	public void WakeupPlayer() {
		native_WakeupPlayer(native_media_player);
	}

	@Override
	public void Zoom(int rotation_degrees) {
		native_Zoom(native_media_player, rotation_degrees);
	}

	/**
	 * JNI declarations whose bodies come from the loaded player library. Instance ones take the
	 * player handle first, and static ones work without a player.
	 */
	private native String native_AdCommand(long native_object_adress,
			int command, String args);

	private native void native_ClearSurface(long native_object_adress);

	private native long native_CreateNativeMediaPlayer();

	private static native long native_CreateQSVLoaderServer();

	private static native boolean native_DestroyDownloadCreator(
			long native_out_receiver);

	private static native String native_GetADExportLog();

	private static native String native_GetADSDKInfo();

	private native int native_GetAdCountDown(long native_object_adress);

	private native AudioTrackLanguage[] native_GetAudioTracks(
			long native_object_adress);

	private native int[] native_GetBitStreams(long native_object_adress,
			AudioTrackLanguage audio_track_language);

	private native int native_GetBufferLength(long native_object_adress);

	private native AudioTrackLanguage native_GetCurrentAudioTrack(
			long native_object_adress);

	private native int native_GetCurrentBitStream(long native_object_adress);

	private native int native_GetCurrentSubtitleLanguage(
			long native_object_adress);

	private native long native_GetCurrentTime(long native_object_adress);

	private native long native_GetDuration(long native_object_adress);

	private native long native_GetEPGServerTime(long native_object_adress);

	private native int native_GetEndStateReason(long native_object_adress);

	private native PumaError native_GetErrorCode(long native_object_adress);

	private static native String native_GetLog();

	private native LogoInfo native_GetLogoInfo(long native_object_adress);

	private native String native_GetMovieJSON(long native_object_adress);

	private static native int native_GetSnapShot(String ts_file,
			String output_file);

	private native int native_GetState(long native_object_adress);

	private native int[] native_GetSubtitleLanguages(long native_object_adress);

	private native String native_GetVIJSON(long native_object_adress);

	private static native String native_GetVersion();

	private native VideoInfo native_GetVideoInfo(long native_object_adress);

	private native int native_GetVideoScale(long native_object_adress);

	private native boolean native_Initialize(long native_object_adress,
			Environment environment, Settings settings, UserInfo user,
			IPlayerHandlerAdapter player_handler);

	private static native void native_InitializeIQiyiPlayer(
			PlayerInitParam play_dev_env);

	private static native boolean native_InitilizeP2PModule(
			P2PEnvironment p2p_environment);

	private native String native_InvokePumaPlayerCommand(
			long native_object_adress, int command, String request_info);

	private static native boolean native_IsSupported();

	private native void native_LoadSubtitle(long native_object_adress,
			String subtitle_file_path);

	private native void native_Login(long native_object_adress, UserInfo user);

	private native void native_Logout(long native_object_adress);

	private native void native_Pause(long native_object_adress,
			boolean is_ad_pause);

	private native void native_PrepareMovie(long native_object_adress,
			MovieInitParams movie_model);

	private native void native_PrepareMovie2(long native_object_adress,
			String json);

	private native int native_Release(long native_object_adress);

	private native void native_Resume(long native_object_adress);

	private native int native_Retry(long native_object_adress);

	private native int native_SeekTo(long native_object_adress, long target_time);

	private native void native_Set3DMode(long native_object_adress, int type);

	private static native int native_SetADSDKState(String state);

	private native void native_SetAudioPassthrough(long native_object_adress,
			int passthrough_value);

	private native void native_SetBrightness(long native_object_adress,
			int level);

	private native boolean native_SetContext(long native_object_adress,
			Context context);

	private native void native_SetContrast(long native_object_adress, int level);

	private native void native_SetCurrentPlayerInfo(long native_object_adress,
			PlayerInfo player_info);

	private native void native_SetDMStatus(long native_object_adress,
			boolean status);

	private native void native_SetDapOn(long native_object_adress,
			boolean is_on);

	private static native boolean native_SetDomain(String domain);

	/**
	 * Package-private final, unlike its private neighbours; is_default is true when no headset is
	 * plugged, per the receiver and Start.
	 */
	final native void native_SetEndPoint(long native_object_adress,
			boolean is_default);

	private static native boolean native_SetLoggerLevel(int level);

	private native void native_SetMute(long native_object_adress, boolean is_mute);

	private native void native_SetNextMovie(long native_object_adress,
			MovieInitParams movie_model);

	private native void native_SetPlayParams(long native_object_adress, String param);

	private native void native_SetPlayerState(long native_object_adress, String param);

	private static native void native_SetPumaState(String state);

	private native void native_SetSkipTitles(long native_object_adress,
			boolean titles);

	private native void native_SetSkipTrailer(long native_object_adress,
			boolean trailer);

	private native void native_SetSurface(long native_object_adress,
			SurfaceHolder surface);

	private native void native_SetVideoRect(long native_object_adress, int left,
			int top, int width, int height);

	private native void native_SetVideoScale(long native_object_adress,
			int scale_type);

	private native void native_SetVolume(long native_object_adress, int left_volume,
			int right_volume);

	private native void native_SetWindow(long native_object_adress,
			Surface surface);

	private native void native_SleepPlayer(long native_object_adress);

	private native void native_Start(long native_object_adress);

	private native void native_StartAdaptiveBitStream(long native_object_adress,
			int bit_stream, int bit_stream2);

	private native boolean native_StartEarphone(long native_object_adress);

	private native void native_StartLoad(long native_object_adress);

	private static native long native_StartQSVLoaderServer(int port,
			String root, int max_connections);

	private native void native_Stop(long native_object_adress);

	private native boolean native_StopEarphone(long native_object_adress);

	private native void native_StopLoad(long native_object_adress);

	/**
	 * Takes the handle held in offline_download_server, not the port given to start.
	 */
	private static native boolean native_StopQSVLoaderServer(long server_index);

	private native void native_SwitchAudioStream(long native_object_adress,
			AudioTrackLanguage target_language);

	private native void native_SwitchBitStream(long native_object_adress,
			int quality_code);

	private native void native_SwitchSubtitle(long native_object_adress,
			int subtitle_language_code);

	private static native void native_UnInitializeIQiyiPlayer();

	private static native void native_UninitilizeP2PModule();

	private native void native_WakeupPlayer(long native_object_adress);

	private native void native_Zoom(long native_object_adress,
			int rotation_degrees);
}
