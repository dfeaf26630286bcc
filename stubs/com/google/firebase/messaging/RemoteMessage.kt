// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage).
// The app's service reads nothing from a message, so it carries nothing.
package com.google.firebase.messaging

class RemoteMessage
