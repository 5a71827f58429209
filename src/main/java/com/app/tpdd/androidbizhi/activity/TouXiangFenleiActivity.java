/*
 * Lists avatar categories read from the bundled asset tx.txt in a grid, each cell showing the
 * category name over a cover image. Tapping a cell opens TouXiangDetailActivity with that
 * category's id and name as the TXID and TITEL extras. onCreate calls iniUI first, which creates
 * the adapter. It then calls iniDta, which fills the shared mList and notifies that adapter. The
 * adapter pairs the category at position i with imgurl[i] for its cover.
 */
package com.app.tpdd.androidbizhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.modle.TXModel;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.TimeControlUtils;
import com.mygeneral.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TouXiangFenleiActivity extends AdBaseActivity {

    String url = "http://service.picasso.adesk.com/v1/avatar/recommend?limit=6&adult=false&first=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_fenlei);
        // Order matters: iniDta notifies myAdapter, which only exists after iniUI; reversed, the
        // call would throw inside iniDta's try and the grid would stay empty.
        iniUI();
        iniDta();
    }

    private void iniDta() {
        try {
            // Category data comes from a local asset rather than the network; any read or parse
            // error is caught below and leaves the grid empty.
            String myjson = TimeControlUtils.readAssets(this, "tx.txt");
            TXModel mTXModel = GsonUtil.buildGson().fromJson(myjson, TXModel.class);
            List<TXModel.ResDTO.CategoryDTO> category = mTXModel.getRes().getCategory();
            // A missing category list returns before touching mList, so the grid shows no cells.
            if (category == null) {
                return;
            }
            mList.addAll(category);
            myAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by iniDta (which fills it), the adapter (count and names) and the click listener (id
     * and name), all using the same position index.
     */
    List<TXModel.ResDTO.CategoryDTO> mList = new ArrayList<>();

    private void iniUI() {
        TextView titleText = findViewById(R.id.tool_bar_title);
        titleText.setText("头像图片大全");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View search = findViewById(R.id.tv_share2);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SplashActivity.istime) {
                    startActivity(new Intent(TouXiangFenleiActivity.this, SearchAndroidSPBZActivityNative.class));
                } else {
                    startActivity(new Intent(TouXiangFenleiActivity.this, SearchAndroidSPBZActivity.class));
                }
            }
        });


        GridView grideview = findViewById(R.id.grideview);
        // The field and the inner class share the name myAdapter; after new, the identifier names
        // the class, and on the left of the assignment it names the field.
        myAdapter = new myAdapter();
        grideview.setAdapter(myAdapter);
        grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The try catches any exception thrown while building the intent from mList, so a
                // tap whose lookup fails opens nothing instead of crashing.
                try {
                    Intent mIntent = new Intent(TouXiangFenleiActivity.this, TouXiangDetailActivity.class);
                    // These extra keys must match the getStringExtra keys read by
                    // TouXiangDetailActivity.onCreate.
                    mIntent.putExtra("TXID", mList.get(i).getId());
                    mIntent.putExtra("TITEL", mList.get(i).getName());
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private myAdapter myAdapter;

    /**
     * Cover images picked by cell position: the category at index i in tx.txt gets imgurl[i], so
     * the order of both must line up.
     */
    String[] imgurl = new String[]{
            "http://img6.dl.ltimg.net/676e516fe7bce7135adef3b2?auth_key=1741670245-67cfc05daa0f26e9c67f394e-0-ae5e4561df40d3c5273c5b04cf4f2e41&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/66ced3d0e7bce709d3acb944?auth_key=1741686990-67d001c635607af8589bd4db-0-5eedc5c0fee8b4e1d1ddcd302dd43157&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67a4873ac55b82d7331186e5?auth_key=1741670279-67cfc07f35607af8589b5b59-0-e10a972e4777b46bb2b8b87cdcb43fbd&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/676e5b0de7bce71345f52218?auth_key=1741686674-67d0008adb44f711901373d7-0-0fabdc992b4eefff388906fa6adf7a4e&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67adabe771bb8ed4f2d4f38b?auth_key=1741686697-67d000a1d8671a78a997f0c1-0-2224d406e544cdeb8bf0cab903eaaa4e&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67adacee71bb8ed4f2d4f39f?auth_key=1741686564-67d0001ccb1a936b9e320ea5-0-3db6a8d294657afa19e7883defb2b215&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67c04a2171bb8ed4f2d4fd56?auth_key=1741686564-67d0001c66655299b44cfdba-0-e2bc46baa456d968aae982542b082447&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/678a299b9dea2a89fb3cf4cc?auth_key=1741686773-67d000eddb44f711901374ca-0-8e1ffe85fff83b474b8251a3ccc6032b&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67bda63471bb8ed4f2d4fc21?auth_key=1741686803-67d0010bdb44f7119013753c-0-5674425e44da268f48c7caf07dceebec&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/64c738a8e7bce714c7cf74c9?auth_key=1741686814-67d001169e23bc749de92993-0-9434c739d9b01c982006fc76f77b944c&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67b6fa8f71bb8ed4f2d4f8fe?auth_key=1741686826-67d0012235607af8589bd2b2-0-b250e01674b9610616d76cbeab87f541&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/678a2bed526ef286206de911?auth_key=1741686840-67d001309e23bc749de929ec-0-e49b4e4ccf6b4e80e342aa2eef7e16ed&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/6667bf92e7bce709a0ca10a3?auth_key=1741686849-67d0013966655299b44cffdd-0-ce0febf403ffad1b7c243a578645cd6c&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/678a25e0526ef286206de6f2?auth_key=1741686860-67d0014466655299b44d0017-0-94878835212ac97af0f3b25029a3a1ee&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/676e581de7bce7135adef46a?auth_key=1741686871-67d0014faa0f26e9c67fb232-0-61b84b2df8442102c9d703a70530b8c5&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/67b85b1d83bd96e2a2208936?auth_key=1741686879-67d00157aa0f26e9c67fb2ab-0-fc16ab24c903141d034f104f6b0cf1e9&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/64990bb8e7bce714c7cf6d3b?auth_key=1741686889-67d0016135607af8589bd3e6-0-a3959047bd8a2df5f01ac506c4fb9d84&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/5626f0e269401b4d586622dc?auth_key=1741686898-67d0016a66655299b44d0123-0-0723c7ff9aa653b0675ebbbf05fe935c&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750",
            "http://img6.dl.ltimg.net/678a24a3526ef286206de607?auth_key=1741686905-67d00171cb1a936b9e321298-0-5f49cadc5555f2e0cc55dabe0b58b3c4&imageMogr2/thumbnail/!750x750r/gravity/Center/crop/750x750"
    };

    /**
     * Minimal BaseAdapter over mList; getItem and getItemId are placeholders, and the click
     * listener reads mList directly instead.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodel mViewHodel;
            // A cell view is inflated only when none is offered for reuse; the holder in its tag
            // saves repeated findViewById calls on recycled cells.
            if (view == null) {
                mViewHodel = new ViewHodel();
                view = getLayoutInflater().inflate(R.layout.item_tx_pic, null);
                mViewHodel.mImageView = view.findViewById(R.id.img_bf);
                mViewHodel.title = view.findViewById(R.id.tv_title);
                view.setTag(mViewHodel);
            } else {
                mViewHodel = (ViewHodel) view.getTag();
            }
            mViewHodel.title.setText(mList.get(i).getName());
            // The placeholder drawable shows until the network image for this position has loaded.
            ImageLoader.LoaderNet(TouXiangFenleiActivity.this, R.drawable.space_zhengfanxing, imgurl[i], mViewHodel.mImageView);
            return view;
        }

        /**
         * Holds the cell's image and title views between recycles via the view tag.
         */
        class ViewHodel {
            private ImageView mImageView;
            TextView title;
        }
    }


}
