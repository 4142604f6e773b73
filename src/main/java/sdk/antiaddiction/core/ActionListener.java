/*
 * Receives the core's action codes: 500 may play, 1030 time or curfew reached, 1050 unidentified
 * user out of time, 1095 time left.
 */
package sdk.antiaddiction.core;

import java.util.Map;

public interface ActionListener {
    void onAction(int code, Map<String, Object> params);
}
