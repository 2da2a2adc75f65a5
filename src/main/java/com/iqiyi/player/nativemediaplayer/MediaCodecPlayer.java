/*
 * Wraps a single static Android MediaCodec video decoder that renders to a Surface. Every entry
 * point locks the class, so all callers share one decoder, one set of buffer arrays, one MIME type
 * and one timestamp state. Calls run in this order: createByCodecName picks a decoder for the MIME
 * type, then setSurface, then ConfigureMediaCodec (which reads the stored surface), then start to
 * fetch the buffer arrays, then repeated addSample calls. flush resets the decoder and Close
 * releases it. Each addSample feeds one sample and drains at most one output frame, returning an
 * int timestamp or a negative status code.
 */
package com.iqiyi.player.nativemediaplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class MediaCodecPlayer {
	private static final String TAG = "MediaCodecPlayer";
	/**
	 * addSample returns this when no input buffer was free or an unexpected exception occurred,
	 * and it is never stored as the last timestamp.
	 */
	private static final int DEFAULT_VALUE = -1;
	private static final String SAMPLE = Environment.getExternalStorageDirectory() + "/2.f4v";
	private static MediaCodec decoder = null;
	private static Surface mSurface = null;
	static ByteBuffer[] inputBuffers;
	static ByteBuffer[] outputBuffers;
	/**
	 * Bytes skipped at the start of each sample: 4 when bit 1 of the configure flag is set, else
	 * 0.
	 */
	static int mSampleOff = 0;
	/**
	 * Last nonzero timestamp returned by addSample, reused when the decoder gives no frame;
	 * configure and flush reset it to 0.
	 */
	static int mLastPtsMs = 0;
	static String mMime = null;
	/**
	 * Set only for one device model, and enables the clamp on forward timestamp jumps in
	 * addSample.
	 */
	static boolean mNeedCorrectPts = false;
	/**
	 * Once createByCodecName finds the debug marker file this stays true, and it gates the log
	 * helper.
	 */
	static boolean log_flag = false;
	private static final int ERROR_RETURN = -3;
	private static final int ILLEGAL_STATE = -2;

	public static boolean Jni_Open(int flags) {
		synchronized(MediaCodecPlayer.class) {
			Log.d(TAG, "Jni_Open");
			return true;
		}
	}
	
	@SuppressLint("DefaultLocale")
	public static boolean createByCodecName(String mime) {
		synchronized(MediaCodecPlayer.class) {
			File file;
			try {
				file = new File(Environment.getExternalStorageDirectory() + "/puma/puma_debug");
				if(file.exists()) {
					Log.v("CLog", "puma_debug on sdcard detected");
					log_flag = true;
				} 
			} catch(Exception e) {
				e.printStackTrace();
			}

			Log.d(TAG, "mime=" + mime);
			mMime = mime;
			MediaCodecInfo info = null;
			try {
				// Takes the first decoder in list order that lists the exact MIME string, skipping
				// encoders, names containing OMX.google, and OMX.SEC names whose lowercased form
				// contains sw.
				for(int i = 0; i < MediaCodecList.getCodecCount(); i++) {
					MediaCodecInfo curInfo = MediaCodecList.getCodecInfoAt(i);
					if(curInfo.isEncoder()) {
						continue;
					}
					String []types = curInfo.getSupportedTypes();
					Log.d(TAG, "types.length=" + types.length);
					Log.d(TAG, "curInfo.getName()=" + curInfo.getName());
					if(curInfo.getName().contains("OMX.google")) {
						continue;
					}
					if(curInfo.getName().contains("OMX.SEC") && curInfo.getName().toLowerCase().contains("sw")) {
						continue;
					}
					
					for(int j = 0; j < types.length; j++) {
						Log.d(TAG, "types[j]=" + types[j]);
						if(types[j].equals(mime)) {
							info = curInfo;
							break;
						}
					}
					if(info != null) {
						break;
					}
				}
				// With no match the decoder field is left unchanged and false is returned; a
				// creation exception is caught and also gives false.
				if(info == null) {
					return false;
				}

				Log.d(TAG, "info.getName()=" + info.getName());
				decoder = MediaCodec.createByCodecName(info.getName());	
				return true;
			} catch(Exception e) {
				Log.e(TAG, "exception catched at createDecoderByType: " + e.getMessage());
			}
			return false;
		}
	}

	public static boolean ConfigureMediaCodec(int width, int height, byte[] data, int length, int spslength, int flag) {
		synchronized(MediaCodecPlayer.class) {
			Log.d(TAG, "ConfigureMediaCodec 2 width=" + width + ",height=" + height + ",data=" 
					+ data + ",length=" + length + ",spslength=" 
					+ spslength + ",flag=" + flag + ",mime=" + mMime);
			try {
				MediaFormat format = null;
				format = MediaFormat.createVideoFormat(mMime, width, height);
				
				// With spslength 25 and length 40, csd-0 gets bytes 0 to 24 and csd-1 bytes 25 to
				// 39; with spslength 0 the whole block goes to csd-0; with length 0 neither is
				// set.
				if(spslength > 0 && length > 0) {
					format.setByteBuffer("csd-0", ByteBuffer.wrap(data, 0, spslength));
					format.setByteBuffer("csd-1", ByteBuffer.wrap(data, spslength, length - spslength));
				} else if(spslength == 0 && length > 0) {
					format.setByteBuffer("csd-0", ByteBuffer.wrap(data, 0, length));
				}
				// Renders to whatever surface setSurface stored last; if no decoder exists the
				// exception is caught and false returned.
				decoder.configure(format, mSurface, null, 0);
				// Tests bit 1 of flag: flag 2 or 3 gives offset 4, flag 1 gives 0.
				if(((flag & 0x00000002) >> 1) == 1) {
					mSampleOff = 4;
				} else {
					mSampleOff = 0;
				}

				if(Build.MODEL.equals("HUAWEI P6-T00") && Build.MANUFACTURER.equals("HUAWEI")) {
					mNeedCorrectPts = true;
				} else {
					mNeedCorrectPts = false;
				}
				mLastPtsMs = 0;
				return true;
			} catch(Exception e) {
				Log.e(TAG, "exception catched at configure: " + e.getMessage());
			}
			return false;
		}
	}

	public static int addSample(byte []data, int length, int pts) {
		synchronized(MediaCodecPlayer.class) {
			log("addSample length=" + length + ",pts=" + pts + ",data.length=" + data.length);
			for(int i = 0; i < Math.min(data.length, 5); i++) {
				log("addSample data[" + i + "] = " + data[i]);
			}
			// Status codes: -3 for empty data or no decoder, -2 for an illegal codec state, -1 for
			// other exceptions, 0 once end of stream is reported.
			if(data.length == 0) {
				Log.e(TAG, "addSample length=" + length + ",pts=" + pts + ",data.length=" + data.length);
				return ERROR_RETURN;
			}
			
			if(decoder == null) {
				Log.d(TAG, "addSample on Null decoder error");
				return ERROR_RETURN;
			}
			
			try {
				int result = 0;
				// Waits up to 10000 microseconds for an input buffer.
				int index = decoder.dequeueInputBuffer(10000);
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

				// no free input buffer: only the output side is polled
				boolean isEOF = (index < 0);
				if (!isEOF) {
					ByteBuffer	buf = inputBuffers[index];
					buf.clear();
					result = length - mSampleOff;
					// When no offset applies, an AVC sample starting with a three-byte start code
					// has it replaced by a four-byte one: a 100-byte sample is copied as 00 00 00
					// 01 plus its last 97 bytes and queued with size 101.
					if(mMime.equals("video/avc")
							&& data[0] == 0x00 
							&& data[1] == 0x00 
							&& data[2] == 0x01) {
						if(mSampleOff <= 0) {
							byte []tmp = new byte[4];
							tmp[0] = 0; tmp[1] = 0; tmp[2] = 0;
							tmp[3] = 1;
							buf.put(tmp, 0, tmp.length);
							result = length + 1;
						}
						buf.put(data, 3, length - 3);
					} else {
						buf.put(data, mSampleOff, result);
					}

					// When the fifth byte equals 0x18, an empty buffer is queued with the
					// end-of-stream flag instead of the sample.
					if(mMime.equals("video/avc") 
							&& data[4] == 0x18) {
						Log.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
						decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);	
					} else {
						decoder.queueInputBuffer(index, 0, result, pts, 0);
					}
				}

				// Drains at most one output item per call; a real buffer index is rendered
				// straight to the surface by releasing it with true.
				index = decoder.dequeueOutputBuffer(info, 10000);
				switch(index) {
				// Refreshing the array here means flush and Close clear the current buffers.
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					outputBuffers = decoder.getOutputBuffers();
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					break;

				default: 
					decoder.releaseOutputBuffer(index, true);
					break;
				}
				
				// An end-of-stream flag on the output overrides any timestamp, and the call
				// returns 0.
				if((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return 0;
				}

				int outputTime;
				if(isEOF) {
					outputTime = DEFAULT_VALUE;
				} else {
					// Index -1 is the try-again-later code; with no timestamp filled in, the
					// previous result is repeated so the caller sees no drop to 0.
					if(-1 == index && 0 == info.presentationTimeUs) {
						outputTime = mLastPtsMs;
					} else {
						outputTime = (int)info.presentationTimeUs;
					}
					
					if(outputTime == 0) {
						log("addSample presentationTimeUs=" + info.presentationTimeUs  +  "-mLastPtsMs:" + mLastPtsMs + "outIndex=" + index);
					}
				}
				
				// With last 1000 and new 1600 the difference of 600 exceeds 500, so 1000 is
				// returned again.
				if(mNeedCorrectPts
						&& mLastPtsMs != 0) {
					if(outputTime - mLastPtsMs > 500) {
						outputTime = mLastPtsMs;
					}
				}
				
				// Zero and -1 never replace the stored value, so a later no-frame call still
				// repeats the last real timestamp.
				if(outputTime != 0 && outputTime != DEFAULT_VALUE) {
					mLastPtsMs = outputTime;
				}
				return outputTime;
			} catch(IllegalStateException e) {
				Log.e(TAG, "exception catched at addSample: " + e);
				return ILLEGAL_STATE;
			} catch(Exception e) {
				Log.e(TAG, "exception catched at addSample: " + e);
				return DEFAULT_VALUE;
			}
		}
	}

	public static boolean flush() {
		int i = 0;
		
		synchronized(MediaCodecPlayer.class) {
			Log.d(TAG, "flush");
			if(decoder == null) {
				Log.d(TAG, "flush error");
				return false;
			}
			try {
				decoder.flush();
				// If start has not run, the arrays are null; the exception is caught and false
				// returned.
				for(i = 0; i < inputBuffers.length; i++) {
					if(inputBuffers[i] != null) {
						inputBuffers[i].clear();
					}
				}
				
				for(i = 0; i < outputBuffers.length; i++) {
					if(outputBuffers[i] != null) {
						outputBuffers[i].clear();
					}
				}
				// Reset so timestamps after the flush are neither repeated nor clamped against
				// earlier values.
				mLastPtsMs = 0;
				return true;
			} catch(Exception e) {
				Log.e(TAG, "exception catched at flush: " + e.getMessage());
			}
			return false;
		}
	}
	
	public static boolean start() {
		synchronized(MediaCodecPlayer.class) {
			Log.d(TAG, "Start");
			if(decoder == null) {
				Log.d(TAG, "Start error");
				return false;
			}
			try {
				// addSample indexes into the arrays fetched here, so calling it before start ends
				// in a negative return.
				decoder.start();
				inputBuffers = decoder.getInputBuffers();
				outputBuffers = decoder.getOutputBuffers();
				return true;
			} catch(Exception e) {
				Log.e(TAG, "exception catched at start: " + e.getMessage());
			}
			return false;
		}
	}
	
	public static boolean Close() {
		synchronized(MediaCodecPlayer.class) {
			Log.d(TAG, "Close");
			// With no decoder the call still reports true.
			if(decoder != null) {
				try {
					for(int i = 0; i < inputBuffers.length; i++) {
						if(inputBuffers[i] != null) {
							inputBuffers[i].clear();
						}
					}
					
					for(int i = 0; i < outputBuffers.length; i++) {
						if(outputBuffers[i] != null) {
							outputBuffers[i].clear();
						}
					}
					inputBuffers = null;
					outputBuffers = null; 
					decoder.stop();
					decoder.release();
				} catch(Exception e) {
					// On failure the decoder is still released and dropped, but mMime is kept and
					// false is returned.
					Log.e(TAG, "exception catched at close: " + e.getMessage());
					try {
						decoder.release();
					} catch(Exception ex) {
						Log.e(TAG, "exception catched at release: " + ex.getMessage());
					}
					decoder = null;
					return false;
				}
				mMime = null;
				decoder = null;
				return true;
			} else {
				Log.d(TAG, "Close error");
			}
			return true;
		}
	}

	
	public static void setSurface(Surface s) {
		synchronized(MediaCodecPlayer.class) {
			// Passing null while a surface is held closes the decoder before the surface is
			// cleared.
			if(s == null
					&& mSurface != null) {
				Log.d(TAG, "setSurface Close s=" + s);
				Close();
			}
			mSurface = s;
		}
	}
	
	static private void writeFileToSD(byte []data){  
		String sdStatus = Environment.getExternalStorageState();  
		if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");  
			return;  
		}
		try {  
			String pathName="/mnt/sdcard/updatestream/";  
			String fileName="file.data";  
			File path = new File(pathName);  
			File file = new File(pathName + fileName);  
			if( !path.exists()) {  
				Log.d("TestFile", "Create the path:" + pathName);  
				path.mkdir();  
			}  
			if( !file.exists()) {  
				Log.d("TestFile", "Create the file:" + fileName);  
				file.createNewFile();  
			}
			FileOutputStream fos = new FileOutputStream(file);  
			fos.write(data);  
			fos.close();    
		} catch(Exception e) {  
			Log.e("TestFile", "Error on writeFilToSD.");  
			e.printStackTrace();  
		}  
	}  
	
	public native void Start();
	
	/**
	 * Prints only when the debug marker file set log_flag.
	 */
	private static void log(String msg) {
		if(log_flag) {
			Log.d(TAG, msg);
		}
	}
}
