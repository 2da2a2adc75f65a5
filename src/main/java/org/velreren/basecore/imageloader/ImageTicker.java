package org.velreren.basecore.imageloader;

/**
 * 图片定时请求任务接口
 */
public interface ImageTicker {
    /**
     * 设置轮询请求时间间隔
     * @param interval 轮询请求时间间隔
     */
    void setInterval(long interval);
    
    /**
     * 检查定时器的状态
     * @return	当前定时器的状态
     */
    boolean isActive();
    
    /**
     * 停止定时器
     */
    void stop();
}
