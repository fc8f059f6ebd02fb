package sytaLia;

/**
<h1> A common interface for objects that can be referenced by remote
     objects.
     </h1>
A common interface for objects that can be referenced by remote objects.
**/

interface RemoteReferenceSO {};
