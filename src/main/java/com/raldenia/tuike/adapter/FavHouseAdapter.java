/*
 * Lists favorite houses, each row with image, title, city and area, price and a checkbox.
 * checkedIds holds the picked house ids: binding sets each box from it, and the box's listener
 * adds or removes the id and then calls the FavCityItemClick callback. In edit mode the boxes show
 * and a row tap toggles its box; otherwise a tap opens HouseItemDetailActivity.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.FavHouseBean;
import com.raldenia.tuike.bean.HouseBean;
import com.raldenia.tuike.ui.HouseItemDetailActivity;
import com.raldenia.tuike.utils.TextViewUtil;

import java.util.ArrayList;

public class FavHouseAdapter extends SwipeRefreshAdapter<FavHouseBean> {

    /**
     * Picked house ids, kept free of duplicates by the checkbox listener; shared by reference with
     * callers of getCheckedIds and setCheckedIds.
     */
    private ArrayList<Integer> checkedIds ;
    private boolean isEdit=false;
    private boolean isAllSelect=false;
    private FavCityItemClick favCityItemClick ;

    public FavHouseAdapter(Context context, FavCityItemClick listen) {
        super(context);
        // Assigns the private field declared below, which hides any inherited context field; this
        // class's methods read the private one.
        this.context = context;
        checkedIds = new ArrayList<>();
        favCityItemClick=listen;
    }
    private Context context ;

    public void setEdit(boolean isEdit){
        this.isEdit=isEdit;
        // Redraws every row so box visibility and row taps follow the new mode, while checkedIds
        // keeps its picks.
        notifyDataSetChanged();
    }

    /**
     * Rows show their boxes from checkedIds, so this flag changes no box.
     */
    public void setAllSelect(boolean isAllSelect){
        this.isAllSelect=isAllSelect;
    }

    public ArrayList<Integer> getCheckedIds() {
        return checkedIds;
    }

    public void setCheckedIds(ArrayList<Integer> checkedIds) {
        // Rows show the new list only when next bound, since nothing is redrawn here.
        this.checkedIds = checkedIds;
    }

    public void clearChecked(){
        // The old list is emptied before being replaced, so a list obtained earlier from
        // getCheckedIds ends up empty and no later pick reaches it.
        checkedIds.clear();
        checkedIds=new ArrayList<Integer>();
    }



    public interface FavCityItemClick{
        /**
         * Called by the row checkbox listener after it has updated checkedIds.
         */
        public void compareSelect();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.favhouse_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FavHouseBean bean = getItem(position);
        viewHolder.mHouseTitleTv.setText(bean.getHouseName());
        // Shown as city, three spaces, then area, e.g. "Springfield   North".
        viewHolder.mHouseAreaTv.setText(bean.getCity()+"   "+bean.getArea());

        viewHolder.mIconSelected.setTag(R.id.tag_first,bean);
        TextViewUtil.setSizeText(viewHolder.mHousePriceTv,context.getResources().getColor(R.color.orange),
                bean.getMoney(), 16,12,2);

        if(isEdit){
            viewHolder.mIconSelected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mIconSelected.setVisibility(View.GONE);
        }
        // The old row's listener is dropped first, so unchecking the recycled box keeps the
        // previous house's id.
        viewHolder.mIconSelected.setOnCheckedChangeListener(null);
        viewHolder.mIconSelected.setChecked(false);
        viewHolder.mIconSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    if(!StringUtils.isContain(checkedIds,bean.getId())){
                        checkedIds.add(bean.getId());
                    }
                }else{
                    // Integer.valueOf makes remove drop the matching value rather than the element
                    // at that index: with [7, 3], unchecking house 3 leaves [7].
                    checkedIds.remove(Integer.valueOf(bean.getId()));
                }
                // Every toggle once this listener is set, including the binding's own, notifies
                // the listener.
                favCityItemClick.compareSelect();
            }
        });
        // Binding sets each row from checkedIds, so selections survive the row being bound again.
        if(StringUtils.isContain(checkedIds,bean.getId())){
            // The box was cleared above, so this call changes its state and fires the listener,
            // which skips the add because the id is present but still calls compareSelect; the
            // false branch fires nothing, as the box is already unchecked.
            viewHolder.mIconSelected.setChecked(true);
        }else{
            viewHolder.mIconSelected.setChecked(false);
        }
        ImageHelper.load(context,bean.getImgUrl(),viewHolder.mHouseImage);
        viewHolder.mFvhouseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isEdit){
                    // Toggling through setChecked runs the listener above, so checkedIds and the
                    // callback update as if the box itself were tapped.
                    viewHolder.mIconSelected.setChecked(!viewHolder.mIconSelected.isChecked());
                }else{
                    // Builds a HouseBean from the favorite's fields, with the price going into
                    // rebate, and passes it with the id to the detail screen.
                    HouseBean houseBean = new HouseBean();
                    houseBean.setId(bean.getId());
                    houseBean.setTitle(bean.getHouseName());
                    houseBean.setCity(bean.getCity());
                    houseBean.setArea(bean.getArea());
                    houseBean.setRebate(bean.getMoney());
                    HouseItemDetailActivity.startActivity(context,bean.getId(),houseBean);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.icon_selected)
        CheckBox mIconSelected;
        @InjectView(R.id.house_image)
        ImageView mHouseImage;
        @InjectView(R.id.house_title_tv)
        TextView mHouseTitleTv;
        @InjectView(R.id.house_area_tv)
        TextView mHouseAreaTv;
        @InjectView(R.id.house_price_tv)
        TextView mHousePriceTv;
        @InjectView(R.id.fvhouse_item)
        LinearLayout mFvhouseItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
