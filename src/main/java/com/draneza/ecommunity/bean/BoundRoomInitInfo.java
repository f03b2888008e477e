/*
 * Holds a user's room lists parsed from JSON, where @JSONCollection names the element type of each
 * list. getBoundingRooms merges four of them into one new list and stamps each room with a type
 * code. getDefaultRoom and getRooms build on that merge: the first caches it into defaultRoom when
 * that field is null or empty, and the second appends applyList, which carries no @JSONCollection.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.util.json.annotation.JSONCollection;

import java.util.ArrayList;
import java.util.List;

public class BoundRoomInitInfo {

    @JSONCollection(type = RoomBean.class)
    private List<RoomBean> jfList;
    @JSONCollection(type = RoomBean.class)
    private List<RoomBean> tbList;
    // 默认绑定
    @JSONCollection(type = RoomBean.class)
    private List<RoomBean> defaultRoom;// 默认绑定房间列表

    // 申请中
    private List<RoomBean> applyList;

    @JSONCollection(type = RoomBean.class)
    private List<RoomBean> sqList;

    @JSONCollection(type = RoomBean.class)
    private List<RoomBean> rzList;

    public List<RoomBean> getApplyList() {
        return applyList;
    }

    /**
     * Order is JF, TB, SQ, RZ, and null lists are skipped, so the result is never null. For
     * example, jfList [A], tbList [B], sqList null and rzList [C] give [A, B, C] with types JF,
     * TB, RZ. The type is written onto the same RoomBean objects the source lists hold.
     */
    public List<RoomBean> getBoundingRooms() {
        List<RoomBean> roomList = new ArrayList<RoomBean>();
        if (jfList != null) {
            for (RoomBean roomBean : jfList) {
                roomBean.setRoomType("JF");
                roomList.add(roomBean);
            }
        }
        if (tbList != null) {
            // If the user's stored default room has the same id as a TB room, that stored object
            // is marked TB as well.
            RoomBean room = UserInfo.getInstance().getDefaultRooms();
            for (RoomBean roomBean : tbList) {
                if (room != null) {
                    if (roomBean.getRoomId().equals(room.getRoomId())) {
                        room.setRoomType("TB");
                    }
                }
                roomBean.setRoomType("TB");
                roomList.add(roomBean);
            }

        }
        if (sqList != null) {
            for (RoomBean roomBean : sqList) {
                roomBean.setRoomType("SQ");
                roomList.add(roomBean);
            }
        }

        if (rzList != null) {
            for (RoomBean roomBean : rzList) {
                roomBean.setRoomType("RZ");
                roomList.add(roomBean);
            }
            return roomList;
        }
        return roomList;
    }

    public List<RoomBean> getDefaultRoom() {
        // Once filled here, the merged list is kept, so later calls return it even if the source
        // lists change, and isBoundRoom then reports true.
        if (defaultRoom == null || defaultRoom.size() == 0) {
            defaultRoom = getBoundingRooms();
        }
        return defaultRoom;
    }

    public List<RoomBean> getJfList() {
        return jfList;
    }

    public List<RoomBean> getRooms() {
        List<RoomBean> rooms = getBoundingRooms();
        if (null == rooms) {
            rooms = new ArrayList<RoomBean>();
        }
        if (applyList != null) {
            rooms.addAll(applyList);
        }
        return rooms;
    }

    public List<RoomBean> getRzList() {
        return rzList;
    }

    public List<RoomBean> getSqList() {
        return sqList;
    }

    public List<RoomBean> getTbList() {
        return tbList;
    }

    public boolean isBoundRoom() {
        // Any non-null list counts, even an empty one, and applyList is not checked.
        if (jfList != null || tbList != null || defaultRoom != null || sqList != null || rzList != null) {
            return true;
        } else {
            return false;
        }
    }

    public void setApplyList(List<RoomBean> applyList) {
        this.applyList = applyList;
    }

    public void setDefaultRoom(List<RoomBean> defaultRoom) {
        this.defaultRoom = defaultRoom;
    }

    public void setJfList(List<RoomBean> jfList) {
        this.jfList = jfList;
    }

    public void setRzList(List<RoomBean> rzList) {
        this.rzList = rzList;
    }

    public void setSqList(List<RoomBean> sqList) {
        this.sqList = sqList;
    }

    public void setTbList(List<RoomBean> tbList) {
        this.tbList = tbList;
    }

}
