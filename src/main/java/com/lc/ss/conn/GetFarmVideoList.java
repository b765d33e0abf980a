/*
 * Fetches a page of farm videos and parses a code-200 reply into a FarmVideoInfo. It holds the
 * paging numbers and one FarmVideo per entry of the nested data array, including each video
 * address. Other codes yield null, and page is set by callers, not by the constructor.
 */
package com.lc.ss.conn;

import android.util.Log;

import com.lc.ss.model.FarmVideo;
import com.lc.ss.model.FarmVideoInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.FARMVIDEOLIST)
public class GetFarmVideoList extends BaseAsyGet<FarmVideoInfo>{

    public int page;
    public GetFarmVideoList(AsyCallBack<FarmVideoInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected FarmVideoInfo parser(JSONObject jsonObject) throws Exception {
        FarmVideoInfo info=null;
        if (jsonObject.optInt("code") == 200) {
            info=new FarmVideoInfo();
            JSONObject obj=jsonObject.optJSONObject("data");
            info.total=obj.optInt("total");
            info.per_page=obj.optInt("per_page");
            info.current_page=obj.optInt("current_page");
            // A total of 0 gives (0-1)/per_page, which truncates to 0, plus 1, so there is always
            // at least one page. A per_page of 0 throws ArithmeticException.
            info.allpage=(info.total-1)/info.per_page+1;

            JSONArray array=obj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object=array.optJSONObject(i);
                    FarmVideo farmVideo=new FarmVideo();
                    farmVideo.id=object.optString("id");
                    farmVideo.title=object.optString("title");
                    farmVideo.picture=object.optString("picture");
                    farmVideo.video_address=object.optString("video_address");

                    // Logs each video address at error level. optString returns "" for a missing
                    // key, so Log.e never receives null here.
                    Log.e("视频地址",farmVideo.video_address);
                    info.list.add(farmVideo);
                }
            }

        }
        return info;
    }
}
