/*
 * Bus event that carries one join message's fields as a map.
 */
package app.common.bus.event

class JoinMessageEvent(val map: Map<String, Any>)
