// Stand-in for the Gensee webcast SDK's join parameters.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain, liveId, nickName, joinPwd;
    private ServiceType serviceType;

    public void setDomain(String domain) { this.domain = domain; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }

    public String getDomain() { return domain; }
    public String getLiveId() { return liveId; }
    public String getNickName() { return nickName; }
    public String getJoinPwd() { return joinPwd; }
    public ServiceType getServiceType() { return serviceType; }
}
