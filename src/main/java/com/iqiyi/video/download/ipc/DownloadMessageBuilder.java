/*
 * Static factories that each build a fresh DownloadMessage with a fixed numeric code and fill only
 * the payload fields that code uses: intValue, longValue, strValue1/strValue2, videoList,
 * videoObject, map, paramBean, or blockList with extractType. Booleans are encoded as intValue 1
 * for true and 0 for false, the same convention DownloadCallbackProcessor reads back. Lists, maps
 * and objects are stored by reference, so later changes by the caller show up in the message. Null
 * or empty input is at most logged, never rejected. No two methods that construct a message
 * directly share a code; the wrappers at the end reuse another builder and so share its code.
 */
package com.iqiyi.video.download.ipc;

import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.model.autodownload.ParamBean;
import org.velreren.basecore.card.model.item._B;

public class DownloadMessageBuilder {

	/**
	 * Carries no payload; the code alone, 1073741824 + 88, identifies the request.
	 */
	public static DownloadMessage buildActionMessage()
	{
		return new DownloadMessage(1073741912);
	}
	
	/**
	 * The int goes unchanged into intValue; the code is 1073741824 + 79.
	 */
	public static DownloadMessage buildIntMessage(int type)
	{
		DownloadMessage message = new DownloadMessage(1073741903);
		message.intValue = type;
		return message;
	}
	
	/**
	 * Code 1073741824 + 69 with the value in longValue, the same number as the action
	 * DownloadCallbackProcessor handles by saving longValue as the VIP tips time.
	 */
	public static DownloadMessage buildLongMessage(long type)
	{
		DownloadMessage message = new DownloadMessage(1073741893);
		message.longValue = type;
		return message;
	}
	
	public static DownloadMessage buildStringMessage(String type)
	{
		DownloadMessage message = new DownloadMessage(1073741839);
		message.strValue1 = type;
		return message;
	}
	
	/**
	 * albumType goes in intValue and tvId in strValue2, not in argument order, so the receiver
	 * reads strValue1, strValue2 and intValue.
	 */
	public static DownloadMessage buildStringIntStringMessage(String albumId, int albumType, String tvId)
	{
		DownloadMessage message = new DownloadMessage(1073741867);
		message.strValue1 = albumId;
		message.strValue2 = tvId;
		message.intValue = albumType;
		return message;
	}
	
	public static DownloadMessage buildStringPairMessage(String albumId, String tvId)
	{
		DownloadMessage message = new DownloadMessage(1073741897);
		message.strValue1 = albumId;
		message.strValue2 = tvId;
		return message;
	}
	
	/**
	 * A null or empty list is logged but still sent. Offset 28 and the videoList field match the
	 * action that DownloadCallbackProcessor forwards to onAddVideoSuccess.
	 */
	public static DownloadMessage buildAddVideoSuccessMessage(List<DownloadObject> videoList)
	{
		if(null == videoList || 0 == videoList.size())
		{
			Logger.log("DownloadMessageBuilder", "buildAddVideoSuccessDownloadMessage-->mVideoList is null or no item！");
		}
		
		DownloadMessage message = new DownloadMessage(1073741852);
		message.videoList = videoList;
		return message;
	}
	
	/**
	 * Offset 1. The blocks travel in blockList and extractType in its own field, and a null or
	 * empty list is only logged.
	 */
	public static DownloadMessage buildAddVideoAsyncMessage(List<_B> bList, int extractType)
	{
		if(null == bList || 0 == bList.size())
		{
			Logger.log("DownloadMessageBuilder", "buildAddVideoDownloadAsyncMessage-->bList is null or no item！");
		}
		
		DownloadMessage message = new DownloadMessage(1073741825);
		message.extractType = extractType;
		message.blockList = bList;
		return message;
	}
	
	/**
	 * Offset 44, with the map stored as given; DownloadCallbackProcessor's action 44 copies a map
	 * before installing it.
	 */
	public static DownloadMessage buildMapMessage(Map<String, Object> map)
	{
		DownloadMessage message = new DownloadMessage(1073741868);
		message.map = map;
		return message;
	}
	
	public static DownloadMessage buildAddVideoDownloadAsyncMessage(DownloadObject videoObj)
	{
		// A null video is logged and still stored, so the receiver must cope with a null
		// videoObject.
		if(null == videoObj)
		{
			Logger.log("DownloadMessageBuilder", "buildAddVideoDownloadAsyncMessage-->mVideoObj is null!");
		}
		
		DownloadMessage message = new DownloadMessage(1073741832);
		message.videoObject = videoObj;
		return message;
	}
	
	/**
	 * Offset 31 with videoObject and intValue, the two fields DownloadCallbackProcessor's action
	 * 31 copies into obj and arg1 of handler message 5.
	 */
	public static DownloadMessage buildVideoObjectIntMessage(DownloadObject videoObj,
			int extra)
	{
		DownloadMessage message = new DownloadMessage(1073741855);
		message.intValue = extra;
		message.videoObject = videoObj;
		return message;
	}
	
	public static DownloadMessage buildParamMessage(ParamBean param)
	{
		DownloadMessage message = new DownloadMessage(1073741873);
		message.paramBean = param;
		return message;
	}
	
	/**
	 * true becomes intValue 1 and false becomes 0; for example, buildBooleanMessage(true).intValue
	 * is 1.
	 */
	public static DownloadMessage buildBooleanMessage(boolean result)
	{
		DownloadMessage message = new DownloadMessage(1073741842);
		message.intValue = result ? 1 : 0;
		return message;
	}
	
	public static DownloadMessage buildBooleanStringMessage(boolean result, String id)
	{
		DownloadMessage message = new DownloadMessage(1073741838);
		message.intValue = result ? 1 : 0;
		message.strValue1 = id;
		return message;
	}
	
	/**
	 * Same 1/0 flag in intValue, with id1 in strValue1 and id2 in strValue2, under offset 72.
	 */
	public static DownloadMessage buildBooleanStringPairMessage(boolean result, String id1, String id2)
	{
		DownloadMessage message = new DownloadMessage(1073741896);
		message.intValue = result ? 1 : 0;
		message.strValue1 = id1;
		message.strValue2 = id2;
		return message;
	}
	
	public static DownloadMessage buildSimpleMessage()
	{
		return new DownloadMessage(1073741843);
	}
	
	public static DownloadMessage buildIntMessageAlt(int keyType)
	{
		DownloadMessage message = new DownloadMessage(1073741914);
		message.intValue = keyType;
		return message;
	}
	
	public static DownloadMessage buildStringMessageAlt(String url)
	{
		DownloadMessage message = new DownloadMessage(1073741841);
		message.strValue1 = url;
		return message;
	}
	
	/**
	 * Same payload as buildStringPairMessage but with code 1073741824 + 91 instead of + 73, so
	 * only the code tells the two apart.
	 */
	public static DownloadMessage buildStringPairMessageAlt(String albumId, String tvId)
	{
		DownloadMessage message = new DownloadMessage(1073741915);
		message.strValue1 = albumId;
		message.strValue2 = tvId;
		return message;
	}
	
	public static DownloadMessage buildListMessage(List<DownloadObject> videoList)
	{
		DownloadMessage message = new DownloadMessage(1073741844);
		message.videoList = videoList;
		return message;
	}
	
	public static DownloadMessage buildMapMessageAlt(Map<String, Object> videoMap)
	{
		DownloadMessage message = new DownloadMessage(1073741911);
		message.map = videoMap;
		return message;
	}
	
	public static DownloadMessage buildVideoObjectMessage(DownloadObject videoObj)
	{
		DownloadMessage message = new DownloadMessage(1073741836);
		message.videoObject = videoObj;
		return message;
	}
	
	public static DownloadMessage buildParamMessageAlt(ParamBean paramBean)
	{
		DownloadMessage message = new DownloadMessage(1073741874);
		message.paramBean = paramBean;
		return message;
	}
	
	/**
	 * Offset 55; intValue 1 matches DownloadCallbackProcessor's action 55, which stores true for
	 * showDownloadRedDot.
	 */
	public static DownloadMessage buildBooleanMessageAlt(boolean value)
	{
		DownloadMessage message = new DownloadMessage(1073741879);
		message.intValue = value ? 1 : 0;
		return message;
	}
	
	/**
	 * Fields are assigned in a different order, but the layout matches
	 * buildBooleanStringPairMessage: content1 in strValue1, the flag in intValue and content2 in
	 * strValue2. Only the code differs, + 76 against + 72.
	 */
	public static DownloadMessage buildBooleanStringPairMessageAlt(boolean value, String content1, String content2)
	{
		DownloadMessage message = new DownloadMessage(1073741900);
		message.strValue1 = content1;
		message.intValue = value ? 1 : 0;
		message.strValue2 = content2;
		return message;
	}
	
	public static DownloadMessage buildPlainMessage()
	{
		return new DownloadMessage(1073741845);
	}
	
	/**
	 * Offset 46 with the string in strValue1; DownloadCallbackProcessor answers action 46 by
	 * resolving strValue1 to a download path.
	 */
	public static DownloadMessage buildStringMessageB(String content)
	{
		DownloadMessage message = new DownloadMessage(1073741870);
		message.strValue1 = content;
		return message;
	}
	
	/**
	 * userId goes in strValue1 and uuid in strValue2, under offset 92.
	 */
	public static DownloadMessage buildStringPairMessageB(String userId, String uuid)
	{
		DownloadMessage message = new DownloadMessage(1073741916);
		message.strValue1 = userId;
		message.strValue2 = uuid;
		return message;
	}
	
	public static DownloadMessage buildListMessageB(List<DownloadObject> list)
	{
		DownloadMessage message = new DownloadMessage(1073741849);
		message.videoList = list;
		return message;
	}
	
	/**
	 * Offset 67 with videoObject, the field DownloadCallbackProcessor passes to
	 * OfflineAdDownloadTask for action 67.
	 */
	public static DownloadMessage buildVideoObjectMessageB(DownloadObject videoObj)
	{
		DownloadMessage message = new DownloadMessage(1073741891);
		message.videoObject = videoObj;
		return message;
	}
	
	public static DownloadMessage buildParamMessageB(ParamBean paramBean)
	{
		DownloadMessage message = new DownloadMessage(1073741875);
		message.paramBean = paramBean;
		return message;
	}
	
	public static DownloadMessage buildBooleanMessageB(boolean value)
	{
		DownloadMessage message = new DownloadMessage(1073741880);
		message.intValue = value ? 1 : 0;
		return message;
	}
	
	public static DownloadMessage buildBareMessage() 
	{
		return new DownloadMessage(1073741846);
	}
	
	public static DownloadMessage buildStringMessageC(String url)
	{
		DownloadMessage message = new DownloadMessage(1073741898);
		message.strValue1 = url;
		return message;
	}
	
	public static DownloadMessage buildListMessageC(List<DownloadObject> list)
	{
		DownloadMessage message = new DownloadMessage(1073741850);
		message.videoList = list;
		return message;
	}
	
	/**
	 * Offset 62; intValue 1 is what DownloadCallbackProcessor's action 62 reads as a request to
	 * include silver VIP in the check.
	 */
	public static DownloadMessage buildBooleanMessageC(boolean value)
	{
		DownloadMessage message = new DownloadMessage(1073741886);
		message.intValue = value ? 1 : 0;
		return message;
	}
	
	public static DownloadMessage buildEmptyMessage()
	{
		return new DownloadMessage(1073741847);
	}
	
	public static DownloadMessage buildStringMessageD(String content)
	{
		DownloadMessage message = new DownloadMessage(1073741902);
		message.strValue1 = content;
		return message;
	}
	
	/**
	 * Offset 45 with videoList, the field that action writes into DownloadCache one object at a
	 * time.
	 */
	public static DownloadMessage buildListMessageD(List<DownloadObject> list)
	{
		DownloadMessage message = new DownloadMessage(1073741869);
		message.videoList = list;
		return message;
	}
	
	/**
	 * Same 1/0 encoding written as an if/else, and the value is also logged; the code is
	 * 1073741824 + 86.
	 */
	public static DownloadMessage buildQiyiComMessage(boolean isQiyi) 
	{
		DownloadMessage message = new DownloadMessage(1073741910);
		if(isQiyi)
		{
			message.intValue = 1;
		}
		else 
		{
			message.intValue = 0;
		}
		
		Logger.log("DownloadMessageBuilder", "QIYICOM = "+ message.intValue);
		return message;
	}
	
	public static DownloadMessage buildDefaultMessage()
	{
		return new DownloadMessage(1073741848);
	}
	
	public static DownloadMessage buildStringMessageE(String url)
	{
		DownloadMessage message = new DownloadMessage(1073741909);
		message.strValue1 = url;
		return message;
	}
	
	public static DownloadMessage buildGroupMessage()
	{
		// Payload-free, offset 36.
		return new DownloadMessage(1073741860);
	}
	
	/** Sent before the new download path when the storage is switched; carries only its code. */
	public static DownloadMessage buildFlagMessage()
	{
		return new DownloadMessage(1073741863);
	}
	
	/**
	 * The flag builders differ only in their code above 1073741824: H 37, I 48, J 38, K 40, L 41,
	 * M 99, N 47, O 52 and P 53.
	 */
	public static DownloadMessage buildFlagMessageH()
	{
		return new DownloadMessage(1073741861);
	}
	
	public static DownloadMessage buildFlagMessageI()
	{
		return new DownloadMessage(1073741872);
	}
	
	public static DownloadMessage buildFlagMessageJ()
	{
		return new DownloadMessage(1073741862);
	}
	
	public static DownloadMessage buildFlagMessageK()
	{
		return new DownloadMessage(1073741864);
	}
	
	public static DownloadMessage buildFlagMessageL()
	{
		return new DownloadMessage(1073741865);
	}
	
	public static DownloadMessage buildFlagMessageM()
	{
		// Offset 99, the action number DownloadCallbackProcessor uses to clear its local download
		// cache.
		return new DownloadMessage(1073741923);
	}
	
	public static DownloadMessage buildFlagMessageN()
	{
		return new DownloadMessage(1073741871);
	}
	
	public static DownloadMessage buildFlagMessageO()
	{
		return new DownloadMessage(1073741876);
	}
	
	public static DownloadMessage buildFlagMessageP()
	{
		return new DownloadMessage(1073741877);
	}	

	/** Asks the download service for the status of the task aid_tvid. */
	public static DownloadMessage buildTaskStatusMessage(String albumId, String tvId)
	{
		// Gives the same code (offset 73) and payload as buildStringPairMessage, so the receiver
		// cannot tell these calls apart.
		return buildStringPairMessage(albumId, tvId);
	}

	/** The query keyed by album and episode whose reply gives the task's status (see findDownload). */
	public static DownloadMessage buildKey(String albumId, String tvId)
	{
		// A second alias of the same pair message; all three names give identical messages.
		return buildTaskStatusMessage(albumId, tvId);
	}

	/** Asks the download service whether the task aid_tvid exists. */
	public static DownloadMessage buildTaskExistMessage(String albumId, String tvId)
	{
		// Reuses buildStringPairMessageAlt, so the code is 1073741824 + 91.
		return buildStringPairMessageAlt(albumId, tvId);
	}

	/** Deletes the given downloads (files and records); code 1073741824 + 9. */
	public static DownloadMessage buildDeleteMessage(List<DownloadObject> videoList)
	{
		DownloadMessage message = new DownloadMessage(1073741833);
		message.videoList = videoList;
		return message;
	}

	/** Same as buildDeleteMessage, sent from the episode page. */
	public static DownloadMessage buildDeleteListMessage(List<DownloadObject> videoList)
	{
		// Delegates directly, so its message is identical to buildDeleteMessage's.
		return buildDeleteMessage(videoList);
	}

	/** Pauses every unfinished download; code 1073741824 + 10. */
	public static DownloadMessage buildPauseAllMessage()
	{
		return new DownloadMessage(1073741834);
	}

	/** Asks for the finished downloads (reply in downloadList); code 1073741824 + 11. */
	public static DownloadMessage buildFinishedListMessage()
	{
		return new DownloadMessage(1073741835);
	}

	/** Marks the finished download with this key as seen (no longer new); code 1073741824 + 13. */
	public static DownloadMessage buildDownloadKeyMessage(String downloadKey)
	{
		DownloadMessage message = new DownloadMessage(1073741837);
		message.strValue1 = downloadKey;
		return message;
	}
}
