/*
 * Builds a fixed list of eight AimSelectEntity choices each time it is constructed and exposes it
 * through the public data field. Ids run from 1 to 8 in list order, so data.get(i) has id i + 1,
 * and the ctx ranges descend from "651-750" to "201-300".
 */
package com.jalleren.majorapp.model;

import java.util.ArrayList;
import java.util.List;

public class ScoreSegment {
    /**
     * Initialized at declaration, which runs before the constructor body, so the adds below always
     * go into a non-null list.
     */
    public List<AimSelectEntity> data = new ArrayList<>();
    public ScoreSegment() {
        AimSelectEntity aimSelectEntity = new AimSelectEntity();
        aimSelectEntity.setCtx("651-750");
        aimSelectEntity.setId(1);
        data.add(aimSelectEntity);

        AimSelectEntity aimSelectEntity2 = new AimSelectEntity();
        aimSelectEntity2.setCtx("601-650");
        aimSelectEntity2.setId(2);
        data.add(aimSelectEntity2);

        AimSelectEntity aimSelectEntity3 = new AimSelectEntity();
        aimSelectEntity3.setCtx("551-600");
        aimSelectEntity3.setId(3);
        data.add(aimSelectEntity3);

        AimSelectEntity aimSelectEntity4 = new AimSelectEntity();
        aimSelectEntity4.setCtx("501-550");
        aimSelectEntity4.setId(4);
        data.add(aimSelectEntity4);

        AimSelectEntity aimSelectEntity5 = new AimSelectEntity();
        aimSelectEntity5.setCtx("451-500");
        aimSelectEntity5.setId(5);
        data.add(aimSelectEntity5);

        AimSelectEntity aimSelectEntity6 = new AimSelectEntity();
        aimSelectEntity6.setCtx("401-450");
        aimSelectEntity6.setId(6);
        data.add(aimSelectEntity6);

        AimSelectEntity aimSelectEntity7 = new AimSelectEntity();
        // Range widths are not uniform: this range, "201-300" and "651-750" each span 100, while
        // the others span 50.
        aimSelectEntity7.setCtx("301-400");
        aimSelectEntity7.setId(7);
        data.add(aimSelectEntity7);

        AimSelectEntity aimSelectEntity8 = new AimSelectEntity();
        aimSelectEntity8.setCtx("201-300");
        aimSelectEntity8.setId(8);
        data.add(aimSelectEntity8);

    }
}
