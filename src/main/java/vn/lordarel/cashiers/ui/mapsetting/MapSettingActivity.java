/*
 * Lays out one area's tables and room objects on a map and lets the user pick and move them.
 * createVariableNormal loads the groups, and loadGroup asks the presenter for rooms and objects.
 * The presenter calls back showTable and showRoomObject, which draw each item through addItem at
 * its map units times the pixels per unit from blockX and blockY. currentView and currentItem hold
 * the chosen item: choose sets them, redrawCurrent replaces the view, and each DragListener checks
 * them before moving. The presenter must be injected and attached in createLayout before any of
 * these calls.
 */
package vn.lordarel.cashiers.ui.mapsetting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import vn.lordarel.cashiers.R;
import vn.lordarel.cashiers.data.model.GroupObject;
import vn.lordarel.cashiers.data.model.Room;
import vn.lordarel.cashiers.data.model.RoomGroup;
import vn.lordarel.cashiers.data.model.RoomObject;
import vn.lordarel.cashiers.ui.basic.BaseActivity;
import vn.lordarel.cashiers.ui.custom.RotationImageView;
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView;
import vn.lordarel.cashiers.ui.main.adapter.GroupMapAdapter;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailContract;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailContract;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment;

/**
 * The floor-map layout screen (Tables menu, "map"): the tables and objects of an area are drawn at
 * their stored map positions (150 x 100 units); a tap opens the table's or object's form beside the
 * map, dragging the chosen one moves it (the form gets the new position and saves it).
 * Written in Java because its fragments read both {@code parent.presenter} and
 * {@code getParent().getPresenter()}.
 */
public class MapSettingActivity extends BaseActivity implements MapSettingContract.View {

    public static final String BUNDLE_ROOM_OBJECT = "bundle_room_object";
    /**
     * Map size in units. For example, a map view 1200 px wide gives 1200 / 150 = 8 px per unit,
     * and a dragged position is clamped to 0 through 150.
     */
    private static final int MAP_WIDTH = 150;
    private static final int MAP_HEIGHT = 100;

    @Inject
    MapSettingPresenter presenter;

    private GroupMapAdapter groupAdapter;
    /**
     * Area whose items are shown; reloadRoom reloads this one, and it stays 0 until a group is
     * loaded.
     */
    private int currentGroupId = 0;
    /**
     * View of the chosen item, or null when none is chosen; only this view can be dragged, and it
     * carries the highlight background.
     */
    private View currentView;
    private Object currentItem;

    public MapSettingPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void createLayout() {
        // Injection must come first, since presenter is null until then and attachView is called
        // right after.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        setContentView(R.layout.activity_map_setting);
    }

    @Override
    protected void createVariableStart(Bundle savedInstanceState) {
    }

    @Override
    protected void createVariableView() {
        setToolBar();
        groupAdapter = new GroupMapAdapter(this);
        BaseRecycleView groups = findViewById(R.id.recycleGroupView);
        // A group tap marks that group in the adapter and loads the group it returns; the listener
        // returns Kotlin's Unit, so the lambda ends with Unit.INSTANCE.
        groups.setAdapter(groupAdapter.setListener(group -> {
            GroupObject chosen = groupAdapter.onItemClick(group.getPosition());
            loadGroup(chosen.getId());
            return Unit.INSTANCE;
        }));
        groups.initLinearLayoutManager(10, true);
    }

    @Override
    protected void createVariableNormal() {
        presenter.initOrderPermission();
        presenter.loadGroups(items -> {
            // The groups are copied into a new list of Object for the adapter; an empty result
            // loads group id 0.
            groupAdapter.setList(new java.util.ArrayList<Object>(items));
            loadGroup(items.isEmpty() ? 0 : items.get(0).getId());
            return Unit.INSTANCE;
        });
    }

    /**
     * Records the area, makes the matching group current in the presenter and asks for its tables
     * and objects. With no matching id, such as 0 when no groups exist, the presenter's current
     * group is left as it was; with duplicate ids the last match wins.
     */
    private void loadGroup(int idGroup) {
        currentGroupId = idGroup;
        for (RoomGroup group : presenter.getListGroup()) {
            if (group.getId() == idGroup) presenter.setCurrentGroup(group);
        }
        presenter.loadRooms(idGroup, true);
        presenter.loadRoomObjects(idGroup);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // region MapSettingContract.View

    @Override
    public void setToolBar() {
        setSupportActionBar(findViewById(R.id.toolbarView));
        displayIconHomeActionbar();
        setTitleActionBar(getString(R.string.danh_sach_phong_ban));
    }

    @Override
    public void showTable(List<Room> rooms, boolean isFirst) {
        FrameLayout layout = findViewById(R.id.layoutMapTable);
        // All table views are removed, so the old chosen view is gone too, and currentView is
        // cleared to match.
        layout.removeAllViews();
        currentView = null;
        for (Room room : rooms) {
            // a table that has no place yet is put at the top left corner
            if (room.getMapPositionX() < 0) room.setMapPositionX(0);
            if (room.getMapPositionY() < 0) room.setMapPositionY(0);
            addItem(layout, room);
        }
    }

    @Override
    public void reloadRoom() {
        // Reloads the same area after an edit, passing false where loadGroup passes true.
        presenter.loadRooms(currentGroupId, false);
        presenter.loadRoomObjects(currentGroupId);
    }

    @Override
    public void showRoomObject(List<RoomObject> roomObjects) {
        FrameLayout layout = findViewById(R.id.layoutMapRoomObject);
        layout.removeAllViews();
        for (RoomObject roomObject : roomObjects) {
            // Objects get the same clamp to 0 as tables.
            if (roomObject.getPositionX() < 0) roomObject.setPositionX(0);
            if (roomObject.getPositionY() < 0) roomObject.setPositionY(0);
            addItem(layout, roomObject);
        }
    }

    @Override
    public void drawCurrentTable(Room room) {
        redrawCurrent(R.id.layoutMapTable, room);
    }

    @Override
    public void drawCurrentRoomObject(RoomObject roomObject) {
        redrawCurrent(R.id.layoutMapRoomObject, roomObject);
    }

    @Override
    public void gotoMapTableDetailFragment(Room room) {
        Bundle bundle = new Bundle();
        // The table goes to the form as a Serializable under the form's own key, in the side panel
        // layoutFragmentDetail.
        bundle.putSerializable(MapTableDetailFragment.BUNDLE_ROOM_OBJECT, room);
        displayFragment(R.id.layoutFragmentDetail, MapTableDetailFragment.class.getName(), bundle);
    }

    // endregion

    private void gotoRoomObjectDetailFragment(RoomObject roomObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RoomObjectDetailFragment.BUNDLE_ROOM_OBJECT, roomObject);
        displayFragment(R.id.layoutFragmentDetail, RoomObjectDetailFragment.class.getName(), bundle);
    }

    private float blockX() {
        View map = findViewById(R.id.layoutMap);
        // Pixels per map unit across. Before the map is laid out its width is 0, so the screen
        // width is used instead; for example, 1080 / 150 = 7.2.
        return (map.getWidth() > 0 ? map.getWidth() : getResources().getDisplayMetrics().widthPixels) / (float) MAP_WIDTH;
    }

    private float blockY() {
        View map = findViewById(R.id.layoutMap);
        // Pixels per map unit down, with the same fallback; for example, 600 / 100 = 6.
        return (map.getHeight() > 0 ? map.getHeight() : getResources().getDisplayMetrics().heightPixels) / (float) MAP_HEIGHT;
    }

    /** Redraws the chosen item from its working copy (the form's edits), keeping it chosen. */
    private void redrawCurrent(int layoutId, Object item) {
        ViewGroup layout = findViewById(layoutId);
        // The old chosen view is removed from this layout before the new copy is added in its
        // place.
        if (currentView != null) layout.removeView(currentView);
        currentView = addItem(layout, item);
        currentItem = item;
        currentView.findViewById(R.id.imgTable).setBackgroundResource(R.drawable.bg_light_primary_oval);
    }

    @SuppressLint("ClickableViewAccessibility")
    private View addItem(ViewGroup layout, Object item) {
        View view = LayoutInflater.from(this).inflate(
                item instanceof Room ? R.layout.item_map_table : R.layout.item_map_room_object, layout, false);
        RotationImageView image = view.findViewById(R.id.imgTable);
        TextView name = view.findViewById(R.id.tvTableName);
        float bx = blockX(), by = blockY();
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (item instanceof Room) {
            Room room = (Room) item;
            // One size is scaled by both axes, so with mapSize 10, bx 8 and by 6 the image is 80
            // by 60 pixels.
            params.width = (int) (room.getMapSize() * bx);
            params.height = (int) (room.getMapSize() * by);
            name.setText(room.getName());
            // The image depends on the table's map type and on whether its state is above 0.
            image.setImageResource(Room.Companion.getResourceMapType(room.getMapType(), room.getState() > 0));
            image.setAngleRotation(room.getMapRotation());
            view.setX(room.getMapPositionX() * bx);
            view.setY(room.getMapPositionY() * by);
        } else {
            RoomObject roomObject = (RoomObject) item;
            params.width = (int) (roomObject.getSizeX() * bx);
            params.height = (int) (roomObject.getSizeY() * by);
            name.setText(roomObject.getName());
            image.setImageResource(roomObject.getResourceMapType());
            // Only objects whose colour can change get the tint.
            if (roomObject.colorMutable()) {
                image.setColorFilter(getResources().getColor(roomObject.getResourceColor()));
            }
            image.setAngleRotation(roomObject.getMapRotation());
            view.setX(roomObject.getPositionX() * bx);
            view.setY(roomObject.getPositionY() * by);
        }
        image.setLayoutParams(params);
        // The listener is on the image, so only touches on the image select or drag. Each item
        // gets its own listener holding its view and model.
        image.setOnTouchListener(new DragListener(view, item));
        layout.addView(view);
        return view;
    }

    /** A tap chooses the item and opens its form; dragging the chosen item moves it. */
    private class DragListener implements View.OnTouchListener {
        private final View itemView;
        private final Object item;
        /**
         * Raw screen position and view position at the press. The drag offset is measured from
         * these, so moving the view does not shift the reference point.
         */
        private float downX, downY, startX, startY;
        private boolean moved;

        DragListener(View itemView, Object item) {
            this.itemView = itemView;
            this.item = item;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = itemView.getX();
                    startY = itemView.getY();
                    moved = false;
                    // Taking the press is needed for the view to receive the later move and up
                    // events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Items that are not chosen ignore moves but still consume them.
                    if (currentView != itemView) return true;
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    // Under 4 px on both axes the gesture still counts as a tap; once past that,
                    // it stays a drag until the next press.
                    if (!moved && Math.abs(dx) < 4 && Math.abs(dy) < 4) return true;
                    moved = true;
                    // Snaps to whole map units: with startX 80, dx 13 and 8 px per unit, 93 / 8 =
                    // 11.6 rounds to 12, drawn at 96 px.
                    int x = Math.max(0, Math.min(MAP_WIDTH, Math.round((startX + dx) / blockX())));
                    int y = Math.max(0, Math.min(MAP_HEIGHT, Math.round((startY + dy) / blockY())));
                    itemView.setX(x * blockX());
                    itemView.setY(y * blockY());
                    // The new position goes to whichever form is open in the side panel; with no
                    // form there, only the view moves.
                    Fragment detail = getSupportFragmentManager().findFragmentById(R.id.layoutFragmentDetail);
                    if (detail instanceof MapTableDetailContract.View) {
                        ((MapTableDetailContract.View) detail).setTablePosition(x, y);
                    } else if (detail instanceof RoomObjectDetailContract.View) {
                        ((RoomObjectDetailContract.View) detail).setTablePosition(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap on another item chooses it; a tap on the chosen one, or the end of a
                    // drag, changes nothing.
                    if (!moved && currentView != itemView) choose(itemView, item);
                    return true;
                default:
                    // Other actions, such as a cancel, are not consumed and leave moved as it was
                    // until the next press.
                    return false;
            }
        }
    }

    private void choose(View view, Object item) {
        // Clears the old highlight before the new item takes it, so only one item shows as chosen.
        if (currentView != null) currentView.findViewById(R.id.imgTable).setBackground(null);
        currentView = view;
        currentItem = item;
        view.findViewById(R.id.imgTable).setBackgroundResource(R.drawable.bg_light_primary_oval);
        // The item's type picks the form: tables get the table form, and everything else gets the
        // object form.
        if (item instanceof Room) {
            gotoMapTableDetailFragment((Room) item);
        } else {
            gotoRoomObjectDetailFragment((RoomObject) item);
        }
    }
}
