// Stand-in for the Gensee webcast SDK's join parameters.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain, liveId;
    private ServiceType serviceType;

    public void setDomain(String domain) { this.domain = domain; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public void setNickName(String nickName) { }
    public void setJoinPwd(String joinPwd) { }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }

    public String getDomain() { return domain; }
    public String getLiveId() { return liveId; }
    public ServiceType getServiceType() { return serviceType; }
}
