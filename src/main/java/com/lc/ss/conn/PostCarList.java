/*
 * Loads the shopping cart of member_id and maps it into a CarListInfo: the order-wide freight from
 * order_freight plus one Car per element of the data array. Each Car is filled field by field from
 * the item, with defaults for absent values. A non-200 code returns null; a 200 reply without data
 * returns an empty list.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Car;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CART)
/**
 * 购物车列表
 */
public class PostCarList extends BaseAsyGet<PostCarList.CarListInfo> {

    public String member_id;

    public PostCarList(String member_id, AsyCallBack<CarListInfo> back) {
        super(back);
        this.member_id = member_id;
    }

    /**
     * Inner, not static, so it is created only through a PostCarList instance; the paging fields
     * total, current_page, allpage and per_page are not set by parser and stay 0.
     */
    public class CarListInfo {
        public int total;
        public int current_page;
        public int allpage;
        public int per_page;
        public List<Car> list = new ArrayList<>();
        public double refreight;

    }

    @Override
    protected CarListInfo parser(JSONObject root) throws Exception {
        CarListInfo info = null;
        if (root.optInt("code") == 200) {
            info = new CarListInfo();
            info.refreight=root.optDouble("order_freight",0);
            JSONArray array = root.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    Car car = new Car();
                    car.id = item.optString("shop_cart_id");
                    car.gid = item.optString("goods_id");
                    car.typename = item.optString("attr");
                    car.title = item.optString("title");
                    car.picurl = item.optString("picUrl");
                    car.weight = item.optString("weight");
                    // Missing number and count default to 1, so an item without them reads as one
                    // unit rather than zero.
                    car.num = item.optInt("number", 1);
                    car.count = item.optInt("count",1);
                    car.price = item.optDouble("price", 0);
                    car.freight = item.optDouble("freight", 0);
                    car.overcharge = item.optDouble("overcharge", 0);
                    car.isseckill = item.optInt("isseckill", 0);
                    car.seckillgood_id = item.optString("seckillgood_id");
                    // Every row starts unselected, so any selection state is left to the caller.
                    car.isCheck = false;
                    info.list.add(car);
                }
            }
        }
        return info;
    }
}
