/*
 * Collects the owner's flow directly into a collector; any owner other than
 * ChannelFlowOperatorImpl fails the cast.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelFlowOperatorCollectWithContextUndispatched2(
    private val owner: ChannelFlowOperator<Any?, Any?>
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        (owner as ChannelFlowOperatorImpl<Any?>).flow.collect(collector)
    }
}
