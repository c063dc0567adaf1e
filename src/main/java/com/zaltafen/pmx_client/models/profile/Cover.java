/*
 * Serializable holder of an edition id, so it can travel as an intent extra.
 */
package com.zaltafen.pmx_client.models.profile;

import java.io.Serializable;

public class Cover implements Serializable {
    public final long editionId;

    public Cover(long editionId) {
        this.editionId = editionId;
    }
}
