function removeViewPort(force) {
    var metas = document.getElementsByTagName('meta');
    for (var i = 0; i < metas.length; i++) {
        var meta = metas[i];
        if (meta.name !== 'viewport') continue;
        if (force) {
            if (meta.getAttribute('data-content') === null) meta.setAttribute('data-content', meta.content);
            meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=10.0, user-scalable=yes';
        } else if (meta.getAttribute('data-content') !== null) {
            meta.content = meta.getAttribute('data-content');
        }
    }
}
