/*
 * Captures one order action's values when the listener is built and, on click, forwards them to
 * the host dialog's callback. The flag picks which callback runs: false reports a submitted
 * payment, and true reports a placed order. Only the first element of itemIds is sent, so that
 * array must hold at least one entry. Null comment, attachment and feedback strings are passed on
 * as empty strings, while reason and remarks are passed as they are.
 */
package app.order.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener
{
	public final MarginDialog host;
	public final boolean flag;
	public final int code;
	public final long orderId;
	public final String reason;
	public final int position;
	public final int[] itemIds;
	public final String remarks;
	public final String comment;
	public final String attachment;
	public final String feedback;
	
	public ActionClickListener(MarginDialog host, boolean flag, int code, long orderId, String reason, int position, int[] itemIds, String remarks, String comment, String attachment, String feedback)
	{
		this.host = host;
		this.flag = flag;
		this.code = code;
		this.orderId = orderId;
		this.reason = reason;
		this.position = position;
		this.itemIds = itemIds;
		this.remarks = remarks;
		this.comment = comment;
		this.attachment = attachment;
		this.feedback = feedback;
	}
	
	@Override
	public final void onClick(View view)
	{
		MarginDialog host = this.host;
		boolean flag = this.flag;
		int code = this.code;
		long orderId = this.orderId;
		String reason = this.reason;
		int position = this.position;
		int[] itemIds = this.itemIds;
		String remarks = this.remarks;
		String comment = this.comment;
		String attachment = this.attachment;
		String feedback = this.feedback;
		if(!flag)
		{
			host.callback.onPaymentSubmitted(code, orderId, reason, position, Boolean.TRUE, itemIds[0], remarks, comment != null ? comment : "", attachment != null ? attachment : "", feedback != null ? feedback : "");
		}
		else
		{
			// The argument order differs from the payment call: here the item id comes first and
			// the reason comes last.
			host.callback.onOrderPlaced(itemIds[0], position, orderId, true, remarks, comment != null ? comment : "", attachment != null ? attachment : "", feedback != null ? feedback : "", reason);
		}
	}
}
