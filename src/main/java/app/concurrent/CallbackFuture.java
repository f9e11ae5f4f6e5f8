/*
 * Extends Future with addListener, which registers a Runnable together with the Executor meant to
 * run it.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public
interface CallbackFuture< V > extends Future< V >
{

// - Instance Methods -------------------------------------------------------------------------------------------------

    void addListener ( Runnable callback , Executor executor );

}
