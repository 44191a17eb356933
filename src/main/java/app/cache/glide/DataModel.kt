/*
 * Empty marker class that DataModelLoader accepts as its Glide load model.
 */
package app.cache.glide

class DataModel
