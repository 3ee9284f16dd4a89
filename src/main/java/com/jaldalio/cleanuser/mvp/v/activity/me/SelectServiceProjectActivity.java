/*
 * Screen that shows a cleaner's photo, name and description from intent extras and lists that
 * cleaner's service items in a grouped three-column grid. Pull-to-refresh and the first load both
 * go through onRefresh, which asks the presenter for the list by cleaner id. Results arrive
 * through getSelectServiceProjectListSuccess or getSelectServiceProjectFailed, and showLoading and
 * hideLoading drive the refresh spinner. Tapping an item, once the login check passes, opens the
 * order form with that item's product id and the cleaner id.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.jaldalio.cleanuser.AppContextHelper;
import com.jaldalio.cleanuser.R;
import com.jaldalio.cleanuser.base.BaseActivity;
import com.jaldalio.cleanuser.base.BaseModel;
import com.jaldalio.cleanuser.bean.CleanType;
import com.jaldalio.cleanuser.bean.SelectServiceProjectBean;
import com.jaldalio.cleanuser.mvp.p.activity.me.SelectServiceProjectActivityPresenter;
import com.jaldalio.cleanuser.mvp.p.activity.me.SelectServiceProjectActivityPresenterImpl;
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity;
import com.jaldalio.cleanuser.mvp.v.adapter.GroupedListAdapter;
import com.jaldalio.cleanuser.mvp.v.view.me.SelectServiceProjectActivityView;
import com.jaldalio.cleanuser.utils.StatusBarUtil;
import com.jaldalio.cleanuser.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectServiceProjectActivity extends BaseActivity implements SelectServiceProjectActivityView, SwipeRefreshLayout.OnRefreshListener {

    private AppCompatImageView mBack;
    private RecyclerView mRecyclerView;
    private CircleImageView mCleanPhoto;
    private AppCompatTextView mCleanName;
    private AppCompatTextView mCleanInfo;
    private GroupedListAdapter mAdapter;
    private String mCleanId;
    /**
     * Handed to the adapter at construction; it is cleared and refilled in place, never
     * reassigned, so the adapter and the click handler index the same groups.
     */
    private ArrayList<SelectServiceProjectBean> mCleanType = new ArrayList<>();

    private SelectServiceProjectActivityPresenter mSelectServiceProjectActivityPresenter;
    private String mCleanerPhotoUrl;
    private String mCleanerName;
    private String mCleanerDes;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service_project);

        initView();
        initClick();
    }

    private void initView() {
        Intent intent = getIntent();
        // Any of the four extras may be absent and read as null; a null cleanId is still passed to
        // the presenter and to the order screen.
        mCleanId = intent.getStringExtra("cleanId");
        mCleanerPhotoUrl = intent.getStringExtra("url");
        mCleanerName = intent.getStringExtra("name");
        mCleanerDes = intent.getStringExtra("des");
        mToolbar = findViewById(R.id.toolbar);
        mBack = findViewById(R.id.back);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mCleanPhoto = findViewById(R.id.cleanPhoto);
        mCleanName = findViewById(R.id.cleanName);
        mCleanInfo = findViewById(R.id.cleanInfo);
        mRecyclerView = findViewById(R.id.recyclerView);

        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setPaddingTop(this, mToolbar);
        StatusBarUtil.setDarkMode(this);

        // Photo, name and description are set once from the extras; a refresh reloads only the
        // item list.
        Glide.with(this).load(mCleanerPhotoUrl).into(mCleanPhoto);
        mCleanName.setText(mCleanerName);
        mCleanInfo.setText(mCleanerDes);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));

        mAdapter = new GroupedListAdapter(this, mCleanType);
        // 设置点击事件。
        mAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
            }
        });

        mAdapter.setOnFooterClickListener(new GroupedRecyclerViewAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
            }
        });

        mAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // goLogin opens the login screen and returns false when no user id is stored, so
                // the tap does nothing further until the user has logged in and taps again.
                if (AppContextHelper.goLogin(SelectServiceProjectActivity.this)) {
                    // groupPosition indexes mCleanType and childPosition indexes that group's
                    // CleanTypes; e.g. the second item of the first group is
                    // mCleanType.get(0).getCleanTypes().get(1).
                    SelectServiceProjectBean selectServiceProjectBean = mCleanType.get(groupPosition);
                    if (selectServiceProjectBean != null) {
                        List<CleanType> cleanTypes = selectServiceProjectBean.getCleanTypes();
                        if (cleanTypes != null && cleanTypes.size() > 0) {
                            CleanType cleanType = cleanTypes.get(childPosition);
                            if (cleanType != null) {
                                Intent intent = new Intent(SelectServiceProjectActivity.this, WriteOrderActivity.class);
                                // The product id is turned into text by string concatenation, so
                                // an id of 12 is sent as "12".
                                intent.putExtra("productId", "" + cleanType.getProductId());
                                intent.putExtra("cleanerId", mCleanId);
                                startActivity(intent);
                            }
                        }

                    }
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // Three-column grid built from the adapter's grouped structure.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(this, 3, mAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The presenter must exist before onRefresh runs on the next line, since onRefresh calls
        // it directly.
        mSelectServiceProjectActivityPresenter = new SelectServiceProjectActivityPresenterImpl(this);
        onRefresh();

    }

    /**
     * Runs after initView, which is what assigns mBack.
     */
    private void initClick() {

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void getSelectServiceProjectListSuccess(BaseModel<List<SelectServiceProjectBean>> objectBaseModel) {

        // A null response is ignored and the current list stays on screen; a response whose info
        // is null empties the list.
        if (objectBaseModel != null) {

            List<SelectServiceProjectBean> selectServiceProjectBeans = objectBaseModel.getInfo();
            mCleanType.clear();
            if (selectServiceProjectBeans != null) {
                mCleanType.addAll(selectServiceProjectBeans);
            }

            mAdapter.notifyDataChanged();
        }

    }

    @Override
    public void getSelectServiceProjectFailed(String tips) {
        // The failure message is shown as a short toast, and the existing list is left as it was.
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getCleanId() {
        return mCleanId;
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Called both by the swipe gesture and once from initView; each call requests the full
        // list again for the current cleaner id.
        mSelectServiceProjectActivityPresenter.getSelectServiceProjectList(getCleanId());
    }
}
