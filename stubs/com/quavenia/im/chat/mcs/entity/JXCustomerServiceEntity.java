// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.mcs.entity;

import java.util.List;

/**
 * The service types and workgroups configured for a suborg.
 */
public class JXCustomerServiceEntity {
    private final List<JXServiceType> serverTypes;
    private final List<JXWorkgroup> workgroupList;

    public JXCustomerServiceEntity(List<JXServiceType> serverTypes, List<JXWorkgroup> workgroupList) {
        this.serverTypes = serverTypes;
        this.workgroupList = workgroupList;
    }

    public List<JXServiceType> getServerTypes() {
        return serverTypes;
    }

    public List<JXWorkgroup> getWorkgroupList() {
        return workgroupList;
    }
}
