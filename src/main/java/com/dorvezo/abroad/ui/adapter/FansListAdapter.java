/*
 * Lists fans in one of two modes fixed at construction. FANS_TYPE_1 shows each fan's time, while
 * FANS_TYPE_2 shows a ranking column and reward count instead. FansViewHolder looks up its views
 * once and hides the VIP icon, digest label and reward count. onBindViewHolder then fills avatar,
 * name and amount and toggles the mode-specific views.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.GlideUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.FansInfo;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class FansListAdapter extends RecyclerArrayAdapter<FansInfo> {
    private Context context;
    /**
     * Mode values compared with fansType in onBindViewHolder; any value other than FANS_TYPE_2
     * takes the time-showing branch.
     */
    public static int FANS_TYPE_1 = 1; //粉丝贡献
    public static int FANS_TYPE_2 = 2; //粉丝榜
    /**
     * This default is replaced by the constructor argument.
     */
    private int fansType = FANS_TYPE_1; //默认粉丝贡献

    public FansListAdapter(Context context, List<FansInfo> list,int fansType) {
        super(context,list);
        this.context = context;
        this.fansType = fansType;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_fans_list_view, parent, false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FansInfo mInfo = getItem(position);
        // The cast holds because OnCreateViewHolder always creates a FansViewHolder.
        FansViewHolder fansHolder = (FansViewHolder)holder;
        // The avatar is loaded square-cropped, with the default head avatar as placeholder.
        GlideUtils.load(mInfo.getAvatar(), R.mipmap.yk_default_head_avatar, 0, new CropSquareTransformation(), fansHolder.ivHeadView);
        fansHolder.tvNickName.setText(mInfo.getUsername());
        // Concatenating with an empty string turns the amount into text.
        fansHolder.tvRewardMoney.setText(mInfo.getAmount()+"");
        fansHolder.tvTime.setText(mInfo.getAddTime());

        if (fansType == FANS_TYPE_2) {
            //不同背景
            if(position > 2){
                fansHolder.ivFansRanking.setVisibility(View.INVISIBLE);
                fansHolder.tvFansRanking.setVisibility(View.VISIBLE);
                fansHolder.tvFansRanking.setText((position + 1) + "");
            }else{
                fansHolder.ivFansRanking.setVisibility(View.VISIBLE);
                fansHolder.tvFansRanking.setVisibility(View.GONE);
                fansHolder.ivFansRanking.setImageResource(position == 0 ? R.mipmap.list_1_icon : position == 1 ? R.mipmap.list_2_icon : R.mipmap.list_3_icon);
            }

            // In ranking mode the reward count replaces the time, and the ranking column is shown.
            fansHolder.tvTime.setVisibility(View.GONE);
            fansHolder.tvRewardCount.setVisibility(View.VISIBLE);
            fansHolder.rankingLayout.setVisibility(View.VISIBLE);
        } else {
            // Every ranking view is hidden explicitly, so a recycled holder carries no rank state
            // into this mode.
            fansHolder.tvTime.setVisibility(View.VISIBLE);
            fansHolder.tvRewardCount.setVisibility(View.GONE);
            fansHolder.rankingLayout.setVisibility(View.GONE);
            fansHolder.ivFansRanking.setVisibility(View.GONE);
            fansHolder.tvFansRanking.setVisibility(View.GONE);
        }
    }

    protected class FansViewHolder extends BaseViewHolder{
        RelativeLayout rankingLayout;// 包裹粉丝排名的布局
        ImageView ivFansRanking; // 粉丝前3的排行
        TextView tvFansRanking; //  粉丝排行
        ImageView ivHeadView; // 粉丝头像
        TextView tvNickName; // 粉丝用户名
        ImageView ivVip; // 粉丝VIP
        TextView tvTopDigset;


        TextView tvRewardCount; // 打赏次数
        TextView tvRewardMoney; // 打赏总额
        TextView tvTime; // 粉丝打赏时间

        public FansViewHolder(View view) {
            super(view);
            rankingLayout = view.findViewById(R.id.rankingLayout);
            ivFansRanking = view.findViewById(R.id.ivFansRanking);
            tvFansRanking = view.findViewById(R.id.tvFansRanking);
            ivHeadView = view.findViewById(R.id.ivHeadView);
            tvNickName = view.findViewById(R.id.tvNickName);
            ivVip = view.findViewById(R.id.ivVip);
            // Hidden once at construction; onBindViewHolder never shows it again, and the same
            // holds for the digest label.
            ivVip.setVisibility(View.GONE);

            tvTopDigset = view.findViewById(R.id.tvTopDigset);
            tvTopDigset.setVisibility(View.GONE);

            tvRewardCount = view.findViewById(R.id.tvRewardCount);
            tvRewardCount.setVisibility(View.GONE);
            tvRewardMoney = view.findViewById(R.id.tvRewardMoney);
            tvTime = view.findViewById(R.id.tvTime);

        }
    }
}
