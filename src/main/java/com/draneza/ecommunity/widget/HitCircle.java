package com.draneza.ecommunity.widget;

/**
 * 检测小圓和坐标的碰撞
 */
public class HitCircle {
	/**圆心x坐标*/
    private int centerX;
    
    /**圆心y坐标*/
    private int centerY;
    
    /**圆心半径 */
    private float radius;
    
    /**序号 */
    private Integer marker;
    
    /**是否选中*/
    private boolean selected;

    /**
     * 获取圆心X坐标
     * @return
     */
    public int getCenterX() {
        return centerX;
    }

//    /**
//     * 设置圆心X坐标
//     * @param centerX
//     */
    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

//    /**
//     * 获取圆心Y坐标
//     * @return
//     */
    public int getCenterY() {
        return centerY;
    }

//    /**
//     * 设置圆心Y坐标
//     * @param centerY
//     */
    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

//    /**
//     * 获取半径长度
//     * @return
//     */
    public float getRadius() {
        return radius;
    }

//    /**
//     * 设置半径长度
//     * @param radius
//     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

//    /**
//     * 获取元素的标记即在数组中的位置
//     * @return
//     */
    public Integer getMarker() {
        return marker;
    }

//    /**
//     * 设置元素的标记即在数组中的位置
//     * @param marker
//     */
    public void setMarker(Integer marker) {
        this.marker = marker;
    }

//    /**
//     * 判断是否已经选中
//     * @return
//     */
    public boolean isSelected() {
        return selected;
    }

//    /**
//     * 设置是否已经被选中
//     * @param selected
//     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 判断触碰区域是否在圆的内部
     * @param x 触碰点的x坐标
     * @param y 触碰点的y坐标
     * @return
     */
    public boolean isInside(int x, int y) {
        // Strictly inside: a point on the edge does not count. With center (0,0) and radius 5, the
        // point (3,4) is at distance 5 and is not inside.
        return Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY)) < radius;
    }

}
