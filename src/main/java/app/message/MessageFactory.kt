/*
 * Builds a CommandBuilder for a message code through CommonUtils.createEncoder.
 */
package app.message

import app.ipc.CommonUtils
import app.protocol.MessageCode
import command.CommandBuilder

object MessageFactory {
    fun create(code: MessageCode): CommandBuilder = CommonUtils.createEncoder(code)
}
