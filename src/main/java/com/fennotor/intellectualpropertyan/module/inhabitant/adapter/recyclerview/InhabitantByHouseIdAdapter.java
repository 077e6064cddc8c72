/*
 * Binds each PropertyOwner to a row: a role icon chosen by owner type and by whether a user id is
 * present, the name and telephone, and a profile picture loaded through GlideImageLoader with the
 * default portrait as fallback. The context given to the constructor is kept so that convert can
 * reach resources and pass it to the image loader.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InhabitantByHouseIdAdapter extends CommonAdapter<PropertyOwner> {

    /**
     * This is the same context passed to super. convert reads both the drawables and the image
     * loader's context from it.
     */
    private Context mContext;

    public InhabitantByHouseIdAdapter(Context context, int layoutId, List<PropertyOwner> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, PropertyOwner propertyOwner, int position) {
        ImageView roleIv = holder.getView(R.id.role_iv);
        // getDrawable(int) here is the single-argument form, deprecated since API 22 in favour of
        // a theme-aware overload.
        Resources res = mContext.getResources();
        // Type 1 selects the owner icon, 2 the family icon and 3 the tenant icon. Each uses the
        // authentication variant when StringUtils.isNotBlank accepts the user id. Types outside 1 to 3 set no icon at
        // all.
        switch (propertyOwner.getPropertyOwnerType()) {
            case 1:
                if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                    roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_houseowner_authentication));
                } else {
                    roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_houseowner));
                }
                break;
            case 2:
                if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                    roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_family_authentication));
                } else {
                    roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_family));
                }
                break;
            case 3:
                if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                    roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_tenant_authentication));
                } else {
                    roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_tenant));
                }
                break;
        }
        // Name and phone are passed as Object so that the single-argument StringUtils.toStringSafe overload is chosen.
        holder.setText(R.id.name_tv, StringUtils.toStringSafe(propertyOwner.getName()));
        holder.setText(R.id.tel_tv, StringUtils.toStringSafe(propertyOwner.getTelephone()));
        // The image URL goes to the loader as is, with no blank check. head_portrait_def is passed
        // for both drawable arguments.
        String url = propertyOwner.getImgUrl();
        ImageView profileCiv = holder.getView(R.id.profile_civ);
        GlideImageLoader.load(mContext, profileCiv, url, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }

    /**
     * This override only calls the superclass, so binding behaves as if it were not overridden.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
