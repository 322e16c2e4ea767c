package com.cydanix.api.model.discussion;

import java.io.Serializable;

/**
 * What the calling user may do with a post.
 */
public class UserData implements Serializable {

    private boolean canDelete;
    private boolean canUndelete;

    public boolean canDelete() {
        return canDelete;
    }

    public boolean canUndelete() {
        return canUndelete;
    }
}
